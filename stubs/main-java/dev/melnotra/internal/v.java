package dev.melnotra.internal;

/**
 * A thread waiting on a future (w.c): its thread (a) and the next waiter (b).
 */
public final class v {
    public volatile Thread a;
    public volatile v b;
}
