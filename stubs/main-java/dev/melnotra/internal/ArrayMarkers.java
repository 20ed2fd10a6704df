// Used by TaggedDelegate: the marker of a deleted slot in a sparse array.
package dev.melnotra.internal;

public final class ArrayMarkers {
    public static final Object DELETED = new Object();

    private ArrayMarkers() {
    }
}
