/*
 * Unpacks a zip archive into a target directory, written as a Kotlin suspend lambda. invoke builds
 * a fresh instance via create and runs invokeSuspend at once. There are no suspension points, so
 * the whole extraction runs on the caller's thread. Each entry is resolved against the target:
 * entries outside it are logged and skipped, directory entries are created, and files are copied
 * in 256 KiB chunks. On any failure, open streams are closed and the same throwable is rethrown.
 */
package dev.melnotra.internal;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class ZipExtractionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File targetDir;
    public final File zipFile;

    public ZipExtractionCoroutine(File targetDir, File zipFile, Continuation continuation) {
        super(2, continuation);
        this.targetDir = targetDir;
        this.zipFile = zipFile;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ZipExtractionCoroutine zipExtractionCoroutine = (ZipExtractionCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        zipExtractionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ZipExtractionCoroutine(this.targetDir, this.zipFile, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // Rethrows a failure passed in as the resume result before any file is touched.
            ResultKt.throwOnFailure(result);
            File file = this.targetDir;
            // The canonical form resolves ".." and symlinks, so the prefix check below compares
            // resolved paths.
            String canonicalPath = file.getCanonicalPath();
            zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(this.zipFile), 262144));
            ZipEntry nextEntry = zipInputStream.getNextEntry();
            byte[] buffer = new byte[262144];
            while (nextEntry != null) {
                File entryFile = new File(file, nextEntry.getName());
                // With target /data/t, the entry "../x" resolves to /data/x, which lacks the
                // "/data/t/" prefix and is skipped. Including the separator in the prefix also
                // stops a sibling such as /data/t2 from passing.
                String entryPath = entryFile.getCanonicalPath();
                // Skip entries that resolve outside the target directory
                if (!StringsKt.startsWith(entryPath, canonicalPath + File.separator, false)
                        && !Intrinsics.areEqual(entryPath, canonicalPath)) {
                    Log.w("R2Downloader", "ZipSlip traversal blocked: " + nextEntry.getName());
                    zipInputStream.closeEntry();
                    nextEntry = zipInputStream.getNextEntry();
                    continue;
                }
                if (!nextEntry.isDirectory()) {
                    File parentFile = entryFile.getParentFile();
                    if (parentFile != null) {
                        // Parent directories are created first because FileOutputStream does not
                        // create missing directories.
                        parentFile.mkdirs();
                    }
                    // An existing file at this path is overwritten.
                    fileOutputStream = new FileOutputStream(entryFile);
                    while (true) {
                        int read = zipInputStream.read(buffer);
                        // read returns -1 at the end of the current entry, which ends the copy for
                        // this entry only.
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } else {
                    entryFile.mkdirs();
                }
                // closeEntry finishes this entry before getNextEntry moves on. The zip stream is
                // closed only after the last entry.
                zipInputStream.closeEntry();
                nextEntry = zipInputStream.getNextEntry();
            }
            zipInputStream.close();
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Streams still open at the failure are closed first; a failed close is added to it as
            // suppressed.
            CloseableKt.closeFinally(fileOutputStream, thrown);
            CloseableKt.closeFinally(zipInputStream, thrown);
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
