package dev.melnotra.internal;

/**
 * Told when a support action mode starts or finishes, and may supply one for a callback.
 */
public interface SupportActionModeListener {
    void onSupportActionModeFinished(SupportActionMode actionMode);

    void onSupportActionModeStarted(SupportActionMode actionMode);

    SupportActionMode onWindowStartingSupportActionMode(ActionModeCallback callback);
}
