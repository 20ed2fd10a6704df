package dev.melnotra.internal;

import java.util.concurrent.Callable;

/**
 * Converts a WrappedVideoFrameBuffer to I420 through its frame source (kind 2).
 */
public final class BufferConverter implements Callable {
    public final WrappedVideoFrameBuffer buffer;
    public final int kind;

    public BufferConverter(WrappedVideoFrameBuffer buffer, int kind) {
        this.buffer = buffer;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return buffer.frameSource.toI420(buffer);
    }
}
