package dev.melnotra.internal;

/**
 * Receives events.
 */
public interface EventListener {
    /**
     * Called when an event is dispatched.
     *
     * @param event The dispatched event
     */
    void onResult(Event event);
}
