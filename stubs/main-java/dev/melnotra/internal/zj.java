package dev.melnotra.internal;

import java.util.ArrayList;

/**
 * Pending actions run together (DispatchRunnable kind 4).
 */
public class zj {
    public final ArrayList<Runnable> pending = new ArrayList<>();

    public static void a(zj actions) {
        ArrayList<Runnable> batch = new ArrayList<>(actions.pending);
        actions.pending.clear();
        for (Runnable action : batch) {
            action.run();
        }
    }
}
