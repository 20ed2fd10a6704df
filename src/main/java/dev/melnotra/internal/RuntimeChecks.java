package dev.melnotra.internal;

import kotlin.jvm.internal.Intrinsics;

/** The project's name for kotlin.jvm.internal.Intrinsics' parameter check and equality. */
public abstract class RuntimeChecks {
    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
