package dev.melnotra.internal;

import java.util.Arrays;
import java.util.List;

/** Collection helper: o0 views an array as a fixed-size list. */
public final class ri {
    private ri() {
    }

    public static List o0(Object[] elements) {
        return Arrays.asList(elements);
    }
}
