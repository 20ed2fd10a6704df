package dev.melnotra.internal;

import kotlinx.coroutines.CoroutineDispatcher;

import java.io.Closeable;

public abstract class CloseableBaseKey extends CoroutineDispatcher implements Closeable {
    static {
        // Checks KeyHolder.key once, when this class is first initialized.
        NullChecks.checkParameter(CoroutineDispatcher.Key, "baseKey");
    }
}
