package dev.melnotra.internal;

/**
 * The fields of a resolvable future an AtomicHelper updates: value, listeners, waiters.
 */
public class FutureState {
    public volatile Object value;
    public volatile FutureListener listeners;
    public volatile FutureWaiter waiters;
}
