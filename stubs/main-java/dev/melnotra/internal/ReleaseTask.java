package dev.melnotra.internal;

/**
 * Release step of a wrapped video frame buffer (kind 12): tells its releaser.
 */
public final class ReleaseTask implements Runnable {
    public final int kind;
    public final WrappedVideoFrameBuffer buffer;
    public final FrameReleaser releaser;

    public ReleaseTask(int kind, WrappedVideoFrameBuffer buffer, FrameReleaser releaser) {
        this.kind = kind;
        this.buffer = buffer;
        this.releaser = releaser;
    }

    @Override
    public void run() {
        releaser.onRelease();
    }
}
