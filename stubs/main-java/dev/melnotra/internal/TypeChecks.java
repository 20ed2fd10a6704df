// Used by TaggedDelegate: Kotlin's cast check (throws if the value is null).
package dev.melnotra.internal;

import kotlin.jvm.internal.Intrinsics;

public final class TypeChecks {
    private TypeChecks() {
    }

    public static void check(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
