/*
 * Declares an abstract subclass of ResultBase that adds no members.
 */
package dev.melnotra.internal;

public abstract class BaseTask extends ResultBase
{
}
