package dev.melnotra.internal;

import java.io.File;

import kotlin.io.FileSystemException;

/**
 * Thrown to stop a file-tree walk when the error handler answers TERMINATE (TerminatingFileHandler).
 */
public final class WalkTerminatedException extends FileSystemException {
    public WalkTerminatedException(File file, File other, String reason) {
        super(file, other, reason);
    }
}
