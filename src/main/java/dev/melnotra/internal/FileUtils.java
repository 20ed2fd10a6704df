/*
 * Static wrappers over kotlin.io file helpers that pass their arguments through unchanged.
 * copyFile fixes the buffer at 8192 bytes, walk fixes top-down order, and copyDirectory delegates
 * to DirectoryCopier.
 */
package dev.melnotra.internal;

import java.io.File;
import java.nio.charset.Charset;

import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;

/** The project's name for kotlin.io.FilesKt's file helpers. */
public abstract class FileUtils {
    public static File copyFile(File source, File target, boolean overwrite) {
        // With overwrite false, copyTo throws if the target already exists; the returned File is
        // the target.
        return FilesKt.copyTo(source, target, overwrite, 8192);
    }

    public static void copyDirectory(File source, File target) {
        // DirectoryCopier's boolean result is dropped here; a file that fails to copy surfaces as
        // an UncheckedIOException instead.
        DirectoryCopier.copy(source, target);
    }

    public static byte[] readAllBytes(File file) {
        return FilesKt.readBytes(file);
    }

    public static void writeAllBytes(File file, byte[] bytes) {
        FilesKt.writeBytes(file, bytes);
    }

    public static FileTreeWalk walk(File dir) {
        // TOP_DOWN visits each directory before its contents.
        return FilesKt.walk(dir, FileWalkDirection.TOP_DOWN);
    }

    public static boolean startsWith(File file, File other) {
        return FilesKt.startsWith(file, other);
    }

    public static boolean deleteRecursively(File file) {
        return FilesKt.deleteRecursively(file);
    }

    public static String readText(File file, Charset charset) {
        return FilesKt.readText(file, charset);
    }

    public static void writeText(File file, String text, Charset charset) {
        FilesKt.writeText(file, text, charset);
    }
}
