package dev.melnotra.internal;

/**
 * Runs its release task once, when closed (WrappedVideoFrameBuffer's buffer cache).
 */
public final class RefCounter {
    public final Runnable onRelease;
    public boolean closed;

    public RefCounter(Runnable onRelease) {
        this.onRelease = onRelease;
    }

    public synchronized void close() {
        if (!closed) {
            closed = true;
            onRelease.run();
        }
    }
}
