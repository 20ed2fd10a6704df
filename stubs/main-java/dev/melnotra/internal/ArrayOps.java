// Used by HpackReader: clears a range of an array (kotlin.collections' fill under another name).
package dev.melnotra.internal;

import java.util.Arrays;

public final class ArrayOps {
    private ArrayOps() {
    }

    public static void fill(Object[] array, int fromIndex, int toIndex) {
        Arrays.fill(array, fromIndex, toIndex, null);
    }
}
