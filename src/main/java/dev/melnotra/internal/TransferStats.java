/*
 * Holds a list of items, done and total byte counters, and a capacity fixed at five.
 */
package dev.melnotra.internal;

import java.util.ArrayList;

public final class TransferStats {
    public final ArrayList items = new ArrayList();
    public final int capacity;
    public long bytesDone = 0;
    public long bytesTotal = 0;

    public TransferStats() {
        this.capacity = 5;
    }
}
