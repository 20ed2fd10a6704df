package dev.melnotra.internal;

/**
 * Told when loading emoji font metadata fails (TaskRunnable kind 0).
 */
public interface ad {
    void N(Throwable error);
}
