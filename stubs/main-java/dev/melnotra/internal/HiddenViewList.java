// Used by TaggedDelegate: a sparse list of hidden holders; deleted slots hold ArrayMarkers.DELETED until compacted.
package dev.melnotra.internal;

public final class HiddenViewList {
    public Object[] values = new Object[10];
    public int count;
    public boolean garbage;

    public int size() {
        compact();
        return count;
    }

    public Object valueAt(int index) {
        compact();
        return values[index];
    }

    private void compact() {
        if (!garbage) {
            return;
        }
        int kept = 0;
        for (int i = 0; i < count; i++) {
            if (values[i] != ArrayMarkers.DELETED) {
                values[kept++] = values[i];
            }
        }
        for (int i = kept; i < count; i++) {
            values[i] = null;
        }
        count = kept;
        garbage = false;
    }
}
