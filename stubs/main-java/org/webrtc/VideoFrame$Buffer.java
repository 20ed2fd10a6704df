/*
 * Stand-in for WebRTC's org.webrtc.VideoFrame.Buffer (the WebRTC Android library is not on Maven Central),
 * under the flat name the app's library pieces use: its size, its I420 conversion and its release.
 */
package org.webrtc;

public interface VideoFrame$Buffer {
    int getWidth();

    int getHeight();

    JavaI420Buffer toI420();

    void release();
}
