package dev.melnotra.internal;

import java.io.File;
import java.io.UncheckedIOException;

import kotlin.io.FilesKt;

public abstract class DirectoryCopier {
    /** Copies a folder tree over the target, replacing files of the same name; a failed file throws. */
    public static boolean copy(File source, File target) {
        return FilesKt.copyRecursively(source, target, true, (file, e) -> {
            throw new UncheckedIOException(e);
        });
    }
}
