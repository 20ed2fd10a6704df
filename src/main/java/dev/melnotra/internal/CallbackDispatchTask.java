/*
 * Runnable that hands one stored outcome to an EventCallback: when run, the success flag picks
 * sendSuccess or sendError, and the same result reference goes to whichever one is called.
 */
package dev.melnotra.internal;

import org.mozilla.gecko.util.EventCallback;

public final class CallbackDispatchTask implements Runnable {
    public final boolean success;
    public final EventCallback callback;
    public final Object result;

    public CallbackDispatchTask(boolean success, EventCallback callback, Object result) {
        this.success = success;
        this.callback = callback;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.success) {
            this.callback.sendSuccess(this.result);
        } else {
            this.callback.sendError(this.result);
        }
    }
}
