/*
 * Stand-in for WebRTC's org.webrtc.EglBase (the WebRTC Android library is not on Maven Central): only
 * its shared lock, held around EGL calls.
 */
package org.webrtc;

public interface EglBase {
    Object lock = new Object();
}
