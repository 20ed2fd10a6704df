/*
 * Stand-in for WebRTC's org.webrtc.Logging (the WebRTC Android library is not on Maven Central):
 * only the calls the app's library pieces make, written to Android's log.
 */
package org.webrtc;

import android.util.Log;

public final class Logging {
    /** Logs message at WebRTC's severity (2 info, 3 warning, 4 error). */
    public static void log(String tag, int severity, String message) {
        Log.println(severity >= 4 ? Log.ERROR : severity == 3 ? Log.WARN : Log.INFO, tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
