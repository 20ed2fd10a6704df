package dev.melnotra.internal;

import androidx.lifecycle.Lifecycle;

/**
 * AppLifecycleOwner's delayed pause (kind 18): once no activity is resumed, the pause is sent.
 */
public final class IndexedRunnable implements Runnable {
    public final AppLifecycleOwner owner;
    public final int kind;

    public IndexedRunnable(AppLifecycleOwner owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (owner.resumedCount == 0) {
            owner.pauseDispatchPending = true;
            owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }
}
