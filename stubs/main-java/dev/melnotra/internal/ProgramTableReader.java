// Used by TaggedDelegate: a program map table reader for one PID.
package dev.melnotra.internal;

import android.util.SparseArray;
import android.util.SparseIntArray;

public final class ProgramTableReader {
    public TsPayloadHost host;
    public BitReader header;
    public SparseArray<Object> readers;
    public SparseIntArray pids;
}
