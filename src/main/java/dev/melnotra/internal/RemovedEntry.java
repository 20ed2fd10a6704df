package dev.melnotra.internal;

public final class RemovedEntry {
    public final Entry2 entry;

    public RemovedEntry(Entry2 entry2) {
        this.entry = entry2;
    }

    @Override
    public final String toString() {
        // An entry printing as e gives "Removed[e]", and a null entry gives "Removed[null]".
        return "Removed[" + this.entry + "]";
    }
}
