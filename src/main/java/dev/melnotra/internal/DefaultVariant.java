/*
 * Declares a final subclass of BaseVariant that adds no members or behavior.
 */
package dev.melnotra.internal;

public final class DefaultVariant extends BaseVariant
{
}
