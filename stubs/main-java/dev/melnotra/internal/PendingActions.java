package dev.melnotra.internal;

import java.util.ArrayList;

/**
 * Pending actions run together (DispatchRunnable kind 4).
 */
public class PendingActions {
    public final ArrayList<Runnable> pending = new ArrayList<>();

    public static void runAll(PendingActions actions) {
        ArrayList<Runnable> batch = new ArrayList<>(actions.pending);
        actions.pending.clear();
        for (Runnable action : batch) {
            action.run();
        }
    }
}
