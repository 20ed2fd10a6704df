package dev.melnotra.internal;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts the file of the given name in any letter case. */
public final class FileNameFilter implements FilenameFilter {
    public final String fileName;

    public FileNameFilter(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.equalsIgnoreCase(fileName);
    }
}
