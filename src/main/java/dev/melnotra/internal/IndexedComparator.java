/*
 * Sorts files by last-modified time, newest first; compare never reads kind, so every instance
 * orders files the same way.
 */
package dev.melnotra.internal;

import java.io.File;
import java.util.Comparator;

/** Kind 7: backup folders, newest first. */
public final class IndexedComparator implements Comparator<File> {
    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
