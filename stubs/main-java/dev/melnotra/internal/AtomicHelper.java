package dev.melnotra.internal;

/**
 * Atomic updates of a future's fields (FutureState: value, listeners, waiters) and of a waiter's
 * (FutureWaiter); ReferenceFieldUpdater does them under a lock.
 */
public abstract class AtomicHelper {
    public abstract boolean compareAndSetState(FutureState future, FutureListener expected);

    public abstract boolean compareAndSetItem(FutureState future, Object expect, Object update);

    public abstract boolean compareAndSetLink(FutureState future, FutureWaiter expected, FutureWaiter update);

    public abstract void setNext(FutureWaiter waiter, FutureWaiter newNext);

    public abstract void setThread(FutureWaiter waiter, Thread newThread);
}
