package dev.melnotra.internal;

/**
 * Atomic updates of a future's fields (w: value, listeners, waiters) and of a waiter's (v); ReferenceFieldUpdater
 * does them under a lock.
 */
public abstract class AtomicHelper {
    public abstract boolean compareAndSetState(w future, s expected);

    public abstract boolean compareAndSetItem(w future, Object expect, Object update);

    public abstract boolean compareAndSetLink(w future, v expected, v update);

    public abstract void setNext(v waiter, v newNext);

    public abstract void setThread(v waiter, Thread newThread);
}
