/*
 * Marker subtype of BaseListener that declares no members of its own.
 */
package dev.melnotra.internal;

public interface ExtendedMarker extends BaseListener {
}
