package dev.melnotra.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** The project's name for kotlin.collections.CollectionsKt's helpers. */
public abstract class CollectionUtils {
    public static ArrayList plus(Collection first, Iterable second) {
        return new ArrayList(CollectionsKt.plus(first, second));
    }

    public static List listOf(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
