package dev.melnotra.internal;

/**
 * Empty marker interface with no methods.
 */
public interface Marker2 {
}
