/*
 * Wraps a lock-free linked list node as a marker for a removed entry; toString prints
 * Removed[node].
 */
package dev.melnotra.internal;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class RemovedEntry {
    public final LockFreeLinkedListNode entry;

    public RemovedEntry(LockFreeLinkedListNode entry2) {
        this.entry = entry2;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.entry + "]";
    }
}
