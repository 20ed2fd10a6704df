/*
 * Empty marker interface that declares no methods or supertypes.
 */
package dev.melnotra.internal;

public interface Marker3 {
}
