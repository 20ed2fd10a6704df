package dev.melnotra.internal;

/**
 * Told that a transition is done (ViewTransitionHolder).
 */
public interface Finisher {
    void finish();
}
