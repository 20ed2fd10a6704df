package dev.melnotra.internal;

/**
 * Hands a Gecko listener its event (DispatchRunnable kind 14).
 */
public final class Notifier {
    public static void dispatch(Object listener) {
        if (listener instanceof Runnable) {
            ((Runnable) listener).run();
        }
    }
}
