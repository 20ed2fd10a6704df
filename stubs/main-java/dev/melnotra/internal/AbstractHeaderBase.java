package dev.melnotra.internal;

/**
 * Base of AbstractPlaceholder; declares no members.
 */
public abstract class AbstractHeaderBase {
}
