/*
 * Okio Timeout whose throwIfReached never throws and whose setters store nothing.
 */
package dev.melnotra.internal;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import okio.Timeout;

// Timeout that ignores every deadline and timeout it is given.
public final class NoOpTimeout extends Timeout {
    @Override
    public final void throwIfReached() {
    }

    @Override
    public final Timeout timeout(long timeout, TimeUnit unit) {
        // The unit must still be non-null even though it is ignored.
        Intrinsics.checkNotNullParameter(unit, "unit");
        return this;
    }

    @Override
    public final Timeout deadlineNanoTime(long deadlineNanoTime) {
        return this;
    }
}
