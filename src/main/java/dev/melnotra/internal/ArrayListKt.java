package dev.melnotra.internal;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/** The project's name for kotlin.collections' list helpers. */
public abstract class ArrayListKt {
    public static List asList(Object[] array) {
        return ArraysKt.asList(array);
    }

    public static List listOf(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static int lastIndex(List list) {
        return CollectionsKt.getLastIndex(list);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
