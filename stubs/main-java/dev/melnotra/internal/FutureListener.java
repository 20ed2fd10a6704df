package dev.melnotra.internal;

/**
 * A listener entry of a future (FutureState.listeners); TOMBSTONE is the marker stored once the listeners have been run.
 */
public final class FutureListener {
    public static final FutureListener TOMBSTONE = new FutureListener();
}
