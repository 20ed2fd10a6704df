/*
 * Stand-in for WebRTC's org.webrtc.VideoFrame.Buffer (the WebRTC Android library is not on Maven Central),
 * under the flat name and member names the app's library pieces use: width (a), height (b), I420 (c).
 */
package org.webrtc;

public interface VideoFrame$Buffer {
    int a();

    int b();

    JavaI420Buffer c();

    void release();
}
