package dev.melnotra.internal;

public final class ReferenceFieldUpdater extends AtomicHelper {

	/**
	 * Every compare-and-set locks c itself and compares references, not equals.
	 */
	@Override
	public final boolean compareAndSetState(w c, s expected) {
		// A successful swap always stores s.b, whatever the caller passes.
		s update = s.b;
		Object obj = c;
		synchronized (obj) {
			if (c.b != expected) {
				return false;
			}
			c.b = update;
			return true;
		}
	}

	@Override
	public final boolean compareAndSetItem(w c, Object expect, Object update) {
		Object obj = c;
		synchronized (obj) {
			if (c.a != expect) {
				return false;
			}
			c.a = update;
			return true;
		}
	}

	@Override
	public final boolean compareAndSetLink(w c, v expected, v update) {
		Object obj = c;
		synchronized (obj) {
			if (c.c != expected) {
				return false;
			}
			c.c = update;
			return true;
		}
	}

	/**
	 * These two setters write without taking any lock.
	 */
	@Override
	public final void setNext(v c, v newNext) {
		c.b = newNext;
	}

	@Override
	public final void setThread(v c, Thread newThread) {
		c.a = newThread;
	}
}
