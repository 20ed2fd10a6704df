package dev.melnotra.internal;

import java.util.logging.Level;

/**
 * Task log lines (DispatchRunnable kind 21): queue name, padded message, task name.
 */
public final class ResultUtils {
    public static void log(Task task, TaskInfo info, String message) {
        TaskRunner.LOGGER.log(Level.FINE, info.queue.name + " " + String.format("%-22s", message) + ": " + task.name);
    }

    public static String formatNanos(long nanos) {
        return String.format("%6d µs", nanos / 1000L);
    }
}
