/*
 * Stand-in for WebRTC's org.webrtc.Logging (the WebRTC Android library is not on Maven Central):
 * only the error call the app's library pieces make, under the name they call, written to Android's log.
 */
package org.webrtc;

import android.util.Log;

public final class Logging {
    public static void c(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
