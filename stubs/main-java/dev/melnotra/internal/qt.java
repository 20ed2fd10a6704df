package dev.melnotra.internal;

/**
 * Loads emoji font metadata and reports to a FontResultCallback (TaskRunnable kind 0).
 */
public interface qt {
    void a(FontResultCallback callback);
}
