package dev.melnotra.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Runs a call on a handler's thread and waits for its result (WrappedVideoFrameBuffer).
 */
public final class HandlerCalls {
    public static Object runOn(Handler handler, Callable callable) {
        try {
            if (handler.getLooper() == Looper.myLooper()) {
                return callable.call();
            }
            FutureTask task = new FutureTask(callable);
            handler.post(task);
            return task.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
