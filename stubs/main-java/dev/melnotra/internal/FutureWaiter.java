package dev.melnotra.internal;

/**
 * A thread waiting on a future (FutureState.waiters): its thread and the next waiter.
 */
public final class FutureWaiter {
    public volatile Thread thread;
    public volatile FutureWaiter next;
}
