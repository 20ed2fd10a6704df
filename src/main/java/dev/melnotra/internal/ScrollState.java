/*
 * Plain mutable holder that groups a RecyclerView with a position, an offset, a size and an active
 * flag; it has no behaviour.
 */
package dev.melnotra.internal;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollState {
    public boolean active;
    public int position;
    public int offset;
    public RecyclerView recyclerView;
    public int size;
}
