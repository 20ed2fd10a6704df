// Used by TaggedDelegate: the transport stream reader that owns the section readers, by PID.
package dev.melnotra.internal;

import android.util.SparseArray;

public class TsPayloadHost {
    public final SparseArray<Object> readers = new SparseArray<>();
}
