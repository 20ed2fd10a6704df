/*
 * Compare-and-set and plain setters for FutureState and FutureWaiter fields, built on locks
 * instead of atomics. Each compare-and-set synchronizes on the state object, compares by
 * reference, and writes only on a match, returning whether it did. setNext and setThread write
 * their field with no lock.
 */
package dev.melnotra.internal;

public final class ReferenceFieldUpdater extends AtomicHelper {

	@Override
	public final boolean compareAndSetState(FutureState c, FutureListener expected) {
		// A successful swap always stores FutureListener.TOMBSTONE, whatever the caller passes.
		FutureListener update = FutureListener.TOMBSTONE;
		synchronized (c) {
			if (c.listeners != expected) {
				return false;
			}
			c.listeners = update;
			return true;
		}
	}

	@Override
	public final boolean compareAndSetItem(FutureState c, Object expect, Object update) {
		synchronized (c) {
			if (c.value != expect) {
				return false;
			}
			c.value = update;
			return true;
		}
	}

	@Override
	public final boolean compareAndSetLink(FutureState c, FutureWaiter expected, FutureWaiter update) {
		synchronized (c) {
			if (c.waiters != expected) {
				return false;
			}
			c.waiters = update;
			return true;
		}
	}

	@Override
	public final void setNext(FutureWaiter c, FutureWaiter newNext) {
		c.next = newNext;
	}

	@Override
	public final void setThread(FutureWaiter c, Thread newThread) {
		c.thread = newThread;
	}
}
