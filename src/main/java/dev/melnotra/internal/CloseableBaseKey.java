package dev.melnotra.internal;

import java.io.Closeable;

public abstract class CloseableBaseKey extends KeyHolder implements Closeable {
    static {
        // Checks KeyHolder.key once, when this class is first initialized.
        NullChecks.checkParameter(KeyHolder.key, "baseKey");
    }
}
