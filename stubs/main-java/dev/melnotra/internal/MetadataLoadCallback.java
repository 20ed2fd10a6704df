package dev.melnotra.internal;

/**
 * Told when loading emoji font metadata fails (TaskRunnable kind 0).
 */
public interface MetadataLoadCallback {
    void onFailed(Throwable error);
}
