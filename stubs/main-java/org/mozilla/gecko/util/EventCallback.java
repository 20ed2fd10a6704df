/*
 * Stand-in for GeckoView's org.mozilla.gecko.util.EventCallback (GeckoView is not on Maven Central):
 * only the members the app's library pieces call.
 */
package org.mozilla.gecko.util;

public interface EventCallback {
    void sendSuccess(Object response);

    void sendError(Object response);

    /** Reports a Throwable as an error: its message, or its class name when it has none. */
    static void k(EventCallback callback, Throwable error) {
        String message = error.getMessage();
        callback.sendError(message != null ? message : error.getClass().getName());
    }
}
