package dev.melnotra.internal;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Hands a font metadata failure on to the caller's callback and shuts the loading executor down.
 */
public final class FontResultCallback {
    public final MetadataLoadCallback callback;
    public final ThreadPoolExecutor executor;

    public FontResultCallback(MetadataLoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void onFailed(Throwable error) {
        try {
            callback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
