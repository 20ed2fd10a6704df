package dev.melnotra.internal;

/**
 * Base of TypedMarker; declares no members.
 */
public interface BaseInterface {
}
