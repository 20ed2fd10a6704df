/*
 * Stand-in for WebRTC's org.webrtc.VideoFrame.Buffer (the WebRTC Android library is not on Maven Central),
 * as a top-level class: its size, its I420 conversion and its release.
 */
package org.webrtc;

public interface VideoFrame$Buffer {
    int getWidth();

    int getHeight();

    JavaI420Buffer toI420();

    void release();
}
