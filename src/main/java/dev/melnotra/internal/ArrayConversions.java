package dev.melnotra.internal;

import java.util.List;

import kotlin.collections.ArraysKt;

public abstract class ArrayConversions {
    public static List toList(Object[] array) {
        return ArraysKt.toList(array);
    }
}
