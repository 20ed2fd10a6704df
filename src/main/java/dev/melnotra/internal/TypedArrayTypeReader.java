package dev.melnotra.internal;

import android.content.res.TypedArray;

/**
 * Static helper that returns the value type of a TypedArray entry at an index.
 */
public abstract class TypedArrayTypeReader {
    public static int getType(TypedArray typedArray, int i) {
        return typedArray.getType(i);
    }
}
