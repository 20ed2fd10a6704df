package dev.melnotra.internal;

/**
 * A listener entry of a future (w.b); b is the marker stored once the listeners have been run.
 */
public final class s {
    public static final s b = new s();
}
