package dev.melnotra.internal;

import org.webrtc.JavaI420Buffer;

/**
 * Converts the frame a WrappedVideoFrameBuffer presents into an I420 buffer.
 */
public interface FrameSource {
    JavaI420Buffer toI420(WrappedVideoFrameBuffer buffer);
}
