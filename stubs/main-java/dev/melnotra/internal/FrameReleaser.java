package dev.melnotra.internal;

/**
 * Told when a video frame buffer is released (WrappedVideoFrameBuffer).
 */
public interface FrameReleaser {
    void onRelease();
}
