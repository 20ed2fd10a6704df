// Used by TaggedDelegate: one holder's animation record (flags, pre- and post-layout info), pooled.
package dev.melnotra.internal;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo;

public final class ViewInfoEntry {
    public static final Pools.SimplePool<ViewInfoEntry> pool = new Pools.SimplePool<>(20);
    public int flags;
    public ItemHolderInfo preInfo;
    public ItemHolderInfo postInfo;

    public static ViewInfoEntry obtain() {
        ViewInfoEntry entry = pool.acquire();
        return entry == null ? new ViewInfoEntry() : entry;
    }
}
