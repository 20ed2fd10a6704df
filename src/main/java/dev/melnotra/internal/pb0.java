package dev.melnotra.internal;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null checks under the short name the code calls; each member hands on to Intrinsics. */
public final class pb0 {
    private pb0() {
    }

    public static void u(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void t(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void p(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static boolean c(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void f0(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
