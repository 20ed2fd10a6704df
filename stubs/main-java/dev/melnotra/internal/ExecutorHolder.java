package dev.melnotra.internal;

/**
 * An executor holder: the executor a TaskRunner drains on, and the lock (d) and executor (f) a font
 * metadata loader runs with (TaskRunnable kind 0).
 */
public class ExecutorHolder implements MetadataLoader {
    public final Object executor;
    public final Object d = new Object();
    public java.util.concurrent.Executor f;

    public ExecutorHolder(Object executor) {
        this.executor = executor;
    }

    /** Loads on the executor f: the callback is told the font metadata is not available. */
    @Override
    public void load(FontResultCallback callback) {
        f.execute(() -> callback.onFailed(new RuntimeException("EmojiCompat font metadata not available")));
    }
}
