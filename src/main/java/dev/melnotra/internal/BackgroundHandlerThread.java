/*
 * Lazily starts one daemon thread with its own message loop and hands out a Handler bound to that
 * loop. getHandler creates and starts the thread on the first call, then blocks on the class
 * monitor until run publishes the handler and calls notifyAll.
 */
package dev.melnotra.internal;

import android.os.Handler;
import android.os.Looper;

public final class BackgroundHandlerThread extends Thread {
    public static Handler handler;
    public static BackgroundHandlerThread instance;
    public Runnable pendingTask;

    public static synchronized Handler getHandler() {
        if (instance == null) {
            BackgroundHandlerThread backgroundHandlerThread = new BackgroundHandlerThread();
            backgroundHandlerThread.pendingTask = null;
            instance = backgroundHandlerThread;
            backgroundHandlerThread.setDaemon(true);
            instance.start();
        }
        // Waits until the background thread has created its handler.
        while (true) {
            Handler handler2 = handler;
            if (handler2 != null) {
                return handler2;
            }
            try {
                // wait releases the class monitor held by this static synchronized method, which
                // lets run enter its synchronized block; an interrupt is swallowed and the loop
                // checks again.
                BackgroundHandlerThread.class.wait();
            } catch (InterruptedException unused) {
            }
        }
    }

    @Override
    public final void run() {
        setName("GeckoBackgroundThread");
        Looper.prepare();
        synchronized (BackgroundHandlerThread.class) {
            handler = new Handler();
            BackgroundHandlerThread.class.notifyAll();
        }
        Runnable runnable = this.pendingTask;
        if (runnable != null) {
            runnable.run();
            this.pendingTask = null;
        }
        Looper.loop();
    }
}
