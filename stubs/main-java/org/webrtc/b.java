/*
 * Stand-in for WebRTC's EGL lock holder (the WebRTC Android library is not on Maven Central), under the
 * name the app's library pieces use: the lock (a) held around EGL calls.
 */
package org.webrtc;

public final class b {
    public static final Object a = new Object();
}
