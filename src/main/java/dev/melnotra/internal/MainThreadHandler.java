package dev.melnotra.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;

/**
 * On class load, creates one static Handler bound to the main looper for posting work to the UI
 * thread.
 */
public abstract class MainThreadHandler {
    public static final Handler mainHandler;

    static {
        Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
