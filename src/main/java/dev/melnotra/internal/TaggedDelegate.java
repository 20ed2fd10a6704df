/*
 * One class serving several unrelated roles, chosen by constructor and kind. It can be a
 * table-section parser that registers a reader per pid (kind 1), RecyclerView bookkeeping of
 * per-holder pre/post layout info and hidden views, a child-in-bounds finder over a
 * LayoutManagerAdapter (kind 3), two weak-keyed synchronized maps of pending tasks that can be
 * failed with a status (kind 7), a completion listener that removes its task from another
 * instance's map, or a printable pair (kinds 2 and 5). Each method casts primary and secondary to
 * the types its role expects, so calling a method meant for another role throws
 * ClassCastException.
 */
package dev.melnotra.internal;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Multi-purpose holder; {@link #kind} selects which role the two slots play.
 */
public final class TaggedDelegate implements PayloadReader, CompletionListener {
    /**
     * Picks the role; only the int constructor's branch and toString read it.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public TaggedDelegate(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The boolean only tells this signature apart from the (int, Object, Object) constructor; its
     * value is ignored.
     */
    public TaggedDelegate(Object secondary, Object primary, int kind, boolean flag) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    public TaggedDelegate(int kind) {
        this.kind = kind;
        // Kind 7 holds two pending-task maps, kind 8 a SparseIntArray and the
        // GoogleApiAvailability singleton, and any other kind the view-info store and hidden-view
        // list.
        switch (kind) {
            case 7:
                this.primary = Collections.synchronizedMap(new WeakHashMap());
                this.secondary = Collections.synchronizedMap(new WeakHashMap());
                return;
            case 8:
                GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                this.primary = new SparseIntArray();
                this.secondary = availability;
                return;
            default:
                this.primary = new ViewInfoStore();
                this.secondary = new HiddenViewList();
        }
    }

    /**
     * The string is ignored; kind 0 holds two BooleanFlag values, the first false and the second
     * z.
     */
    public TaggedDelegate(String s, boolean z) {
        this.kind = 0;
        this.primary = new BooleanFlag(false);
        this.secondary = new BooleanFlag(z);
    }

    @Override
    public final void consume(ByteReader data) {
        // Only a section whose first byte is 0 is parsed; any other is ignored whole.
        if (data.readUnsignedByte() != 0) {
            return;
        }
        // Skips the rest of the 8-byte section header.
        data.skipBytes(7);
        // Each entry is 4 bytes: 12 bytes left give 3 entries, and a leftover of 1 to 3 bytes is
        // never read.
        int count = data.bytesLeft() / 4;
        int index = 0;
        while (true) {
            TsPayloadHost host = (TsPayloadHost) this.secondary;
            if (index >= count) {
                return;
            }
            BitReader bits = (BitReader) this.primary;
            // Each entry is copied into the shared 4-byte scratch buffer and read from its start.
            data.readBytes((byte[]) bits.data, 0, 4);
            bits.setPosition(0);
            // Example: bytes 00 01 E1 00 give number 1, skip 3 bits, then pid 256.
            int programNumber = bits.readBits(16);
            bits.skipBits(3);
            if (programNumber != 0) {
                int pid = bits.readBits(13);
                SparseArray readers = host.readers;
                // A repeated table keeps the reader already registered under this pid.
                if (readers.get(pid) == null) {
                    ProgramTableReader reader = new ProgramTableReader();
                    reader.host = host;
                    // The new reader gets its own 5-byte header buffer and empty per-pid maps.
                    byte[] headerBytes = new byte[5];
                    BitReader header = new BitReader(0);
                    header.data = headerBytes;
                    header.byteLimit = 5;
                    reader.header = header;
                    reader.readers = new SparseArray<>();
                    reader.pids = new SparseIntArray();
                    readers.put(pid, new SectionReader(reader));
                }
            } else {
                // Entries with number 0 carry no pid to register, so their 13 bits are skipped.
                bits.skipBits(13);
            }
            index++;
        }
    }

    @Override
    public final void init(TimestampSource timestampSource, OutputSink output, TrackIdSource trackIds) {
    }

    public TaggedDelegate(TsPayloadHost host) {
        this.kind = 1;
        this.secondary = host;
        // The 4-byte scratch reader matches the entry size that consume reads into.
        byte[] buffer = new byte[4];
        BitReader bits = new BitReader(0);
        bits.data = buffer;
        bits.byteLimit = 4;
        this.primary = bits;
    }

    public TaggedDelegate(LayoutManagerAdapter layoutManagerAdapter) {
        this.kind = 3;
        this.primary = layoutManagerAdapter;
        ViewBoundsHelper bounds = new ViewBoundsHelper();
        // The flags start at 0; each query sets them before calling matches.
        bounds.flags = 0;
        this.secondary = bounds;
    }

    @Override
    public final void onComplete(CompletedTask task) {
        ((Map) ((TaggedDelegate) this.secondary).secondary).remove((PendingTask) this.primary);
    }

    public final void addPostLayoutInfo(RecyclerView.ViewHolder holder, ItemHolderInfo info) {
        ViewInfoStore store = (ViewInfoStore) this.primary;
        ViewInfoEntry entry = (ViewInfoEntry) store.get(holder);
        // A holder seen for the first time gets a pooled entry.
        if (entry == null) {
            entry = ViewInfoEntry.obtain();
            store.put(holder, entry);
        }
        entry.postInfo = info;
        // Bit 8 marks post-layout info as present; popInfo clears it.
        entry.flags |= 8;
    }

    public final View findViewInBounds(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        LayoutManagerAdapter adapter = (LayoutManagerAdapter) this.primary;
        int parentStart = adapter.getParentStart();
        int parentEnd = adapter.getParentEnd();
        // Walks from fromIndex toward toIndex, toIndex excluded; equal indexes return null at
        // once.
        int step = toIndex > fromIndex ? 1 : -1;
        View view = null;
        while (fromIndex != toIndex) {
            View child = adapter.getChildAt(fromIndex);
            int childStart = adapter.getChildStart(child);
            int childEnd = adapter.getChildEnd(child);
            // One shared helper is overwritten for each child, so only its current contents are
            // meaningful.
            ViewBoundsHelper bounds = (ViewBoundsHelper) this.secondary;
            bounds.parentStart = parentStart;
            bounds.parentEnd = parentEnd;
            bounds.childStart = childStart;
            bounds.childEnd = childEnd;
            if (preferredFlags != 0) {
                bounds.flags = preferredFlags;
                if (bounds.matches()) {
                    // The first child that matches the preferred flags wins at once.
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                bounds.flags = acceptableFlags;
                if (bounds.matches()) {
                    // Without a preferred match, the last child that matches the acceptable flags
                    // is returned.
                    view = child;
                }
            }
            fromIndex += step;
        }
        return view;
    }

    public final boolean isViewInBounds(View view) {
        LayoutManagerAdapter adapter = (LayoutManagerAdapter) this.primary;
        int parentStart = adapter.getParentStart();
        int parentEnd = adapter.getParentEnd();
        int childStart = adapter.getChildStart(view);
        int childEnd = adapter.getChildEnd(view);
        ViewBoundsHelper bounds = (ViewBoundsHelper) this.secondary;
        bounds.parentStart = parentStart;
        bounds.parentEnd = parentEnd;
        bounds.childStart = childStart;
        bounds.childEnd = childEnd;
        // The fixed mask is checked against the current parent and child bounds.
        bounds.flags = 24579;
        return bounds.matches();
    }

    public final ItemHolderInfo popInfo(RecyclerView.ViewHolder holder, int flag) {
        ViewInfoStore store = (ViewInfoStore) this.primary;
        int index = store.indexOfKey(holder);
        // An unknown holder, or one whose entry lacks the bit, yields null.
        if (index < 0) {
            return null;
        }
        ViewInfoEntry entry = (ViewInfoEntry) store.valueAt(index);
        if (entry != null) {
            int flags = entry.flags;
            if ((flags & flag) != 0) {
                int remaining = flags & (~flag);
                entry.flags = remaining;
                ItemHolderInfo info = null;
                // Only 4 (pre) and 8 (post) are accepted, and the check runs only once the entry
                // has that bit.
                if (flag == 4) {
                    info = entry.preInfo;
                } else if (flag == 8) {
                    info = entry.postInfo;
                } else {
                    throw new IllegalArgumentException("Must provide flag PRE or POST");
                }
                // No pre or post info left: drop and recycle the entry
                if ((remaining & 12) == 0) {
                    store.removeAt(index);
                    entry.flags = 0;
                    entry.preInfo = null;
                    entry.postInfo = null;
                    ViewInfoEntry.pool.release(entry);
                }
                return info;
            }
        }
        return null;
    }

    public final void clearDisappearedFlag(RecyclerView.ViewHolder holder) {
        ViewInfoEntry entry = (ViewInfoEntry) ((ViewInfoStore) this.primary).get(holder);
        if (entry == null) {
            return;
        }
        // Clears only bit 1 and keeps the pre and post info.
        entry.flags &= -2;
    }

    public final void removeHolder(RecyclerView.ViewHolder holder) {
        HiddenViewList hiddenViews = (HiddenViewList) this.secondary;
        int index = hiddenViews.size() - 1;
        // Searches from the end and stops at the first slot holding this exact holder.
        while (true) {
            if (index < 0) {
                break;
            } else if (holder != hiddenViews.valueAt(index)) {
                index--;
            } else {
                Object[] values = hiddenViews.values;
                Object value = values[index];
                Object deleted = ArrayMarkers.DELETED;
                if (value != deleted) {
                    // The slot is marked deleted rather than shifted, and the garbage flag signals
                    // that the array needs compacting later.
                    values[index] = deleted;
                    hiddenViews.garbage = true;
                }
                break;
            }
        }
        // The holder's info entry is also dropped, cleared and returned to the pool.
        ViewInfoEntry entry = (ViewInfoEntry) ((ViewInfoStore) this.primary).remove(holder);
        if (entry != null) {
            entry.flags = 0;
            entry.preInfo = null;
            entry.postInfo = null;
            ViewInfoEntry.pool.release(entry);
        }
    }

    public final void failPending(boolean all, Status status) {
        HashMap primaryCopy;
        HashMap secondaryCopy;
        synchronized (((Map) this.primary)) {
            // Each map is copied while its own lock is held, so the loops below iterate without
            // holding either lock.
            primaryCopy = new HashMap((Map) this.primary);
        }
        synchronized (((Map) this.secondary)) {
            secondaryCopy = new HashMap((Map) this.secondary);
        }
        for (Map.Entry entry : (Set<Map.Entry>) primaryCopy.entrySet()) {
            if (all || ((Boolean) entry.getValue()).booleanValue()) {
                Intrinsics.checkNotNull(entry.getKey());
                throw null;
            }
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) secondaryCopy.entrySet()) {
            // Tasks marked true, or every task when all is set, are failed with an ApiException
            // carrying the status.
            if (all || ((Boolean) entry2.getValue()).booleanValue()) {
                ((PendingTask) entry2.getKey()).setError(new ApiException(status));
            }
        }
    }

    @Override
    public final String toString() {
        // Kinds 2 and 5 print their two slots; all others use Object's default.
        switch (this.kind) {
            case 2:
                return String.format("VersionTagsTuple<%s, %s>", this.primary, this.secondary);
            case 5:
                return "Bounds{lower=" + this.primary + " upper=" + this.secondary + "}";
            default:
                return super.toString();
        }
    }
}
