/*
 * Wraps a frame source as a WebRTC buffer with a fixed crop size, crop offset and transform
 * matrix. Conversion to I420 is delegated to a BufferConverter run through HandlerCalls. Release
 * calls the release callback and then closes a reference counter that was built around a
 * ReleaseTask holding this buffer and the same callback.
 */
package dev.melnotra.internal;

import android.graphics.Matrix;
import android.os.Handler;

import org.webrtc.JavaI420Buffer;
import org.webrtc.VideoFrame$Buffer;

/**
 * Presents another frame source as a WebRTC buffer. getWidth() and getHeight() report the crop size, not the
 * source size.
 */
public final class WrappedVideoFrameBuffer implements VideoFrame$Buffer {
    public final int cropX;
    public final int cropY;
    public final int width;
    public final int height;
    /**
     * Reference counter closed on every release call; its closing task is the ReleaseTask created
     * in the constructor.
     */
    public final RefCounter bufferCache;
    public final Handler callbackHandler;
    public final Matrix transformMatrix;
    public final FrameSource frameSource;
    public final FrameReleaser releaseCallback;

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final JavaI420Buffer toI420() {
        // The I420 conversion is run on callbackHandler's thread through HandlerCalls.runOn.
        return (JavaI420Buffer) HandlerCalls.runOn(this.callbackHandler, new BufferConverter(this, 2));
    }

    @Override
    public final void release() {
        // The callback runs before the counter is closed, so it fires even if closing the counter
        // throws.
        this.releaseCallback.onRelease();
        this.bufferCache.close();
    }

    public WrappedVideoFrameBuffer(int cropWidth, int cropHeight, int cropX, int cropY, Matrix transformMatrix, Handler callbackHandler, FrameSource frameSource, FrameReleaser release) {
        this.width = cropWidth;
        this.height = cropHeight;
        this.cropX = cropX;
        this.cropY = cropY;
        this.transformMatrix = transformMatrix;
        this.callbackHandler = callbackHandler;
        this.frameSource = frameSource;
        // The ReleaseTask receives this buffer and the release argument directly, so it does not
        // depend on releaseCallback, which is assigned on the next line.
        this.bufferCache = new RefCounter(new ReleaseTask(12, this, release));
        this.releaseCallback = release;
    }
}
