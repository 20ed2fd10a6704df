package dev.melnotra.internal;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** The project's name for kotlin.collections.CollectionsKt.listOfNotNull. */
public abstract class ListUtils {
    public static List listOfNotNull(Object[] elements) {
        return CollectionsKt.listOfNotNull(elements);
    }
}
