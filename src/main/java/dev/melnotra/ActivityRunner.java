package dev.melnotra;

/**
 * Wraps a callback so its lease-verified handler can be run later.
 */
public final class ActivityRunner {
    public final GameActivity.LeaseCallback self;
    
    public ActivityRunner(GameActivity.LeaseCallback activity) {
        self = activity;
    }

    // Forwards to the callback's lease-verified handler
    public final void run() {
        GameActivity.LeaseCallback.onLeaseVerified(self);
    }
}
