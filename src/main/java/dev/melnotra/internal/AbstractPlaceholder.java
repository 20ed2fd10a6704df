/*
 * Abstract subclass of AbstractHeaderBase that adds no members of its own.
 */
package dev.melnotra.internal;

public abstract class AbstractPlaceholder extends AbstractHeaderBase {
}
