package dev.melnotra.internal;

/**
 * Loads emoji font metadata and reports to a FontResultCallback (TaskRunnable kind 0).
 */
public interface MetadataLoader {
    void load(FontResultCallback callback);
}
