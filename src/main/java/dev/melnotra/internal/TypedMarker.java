package dev.melnotra.internal;

/**
 * Empty interface that only extends BaseInterface and adds no members.
 */
public interface TypedMarker extends BaseInterface {
}
