package dev.melnotra.internal;

/**
 * Base of the marker interfaces ExtendedMarker, XProvider and ResettableSource; declares no members.
 */
public interface BaseListener {
}
