// Serves CodecDialogHelper: a counter shared across the process.
package dev.melnotra.internal;

import java.util.concurrent.atomic.AtomicInteger;

public final class SharedCounters {
    public static final AtomicInteger counter = new AtomicInteger();

    private SharedCounters() {
    }
}
