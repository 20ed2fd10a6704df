package dev.melnotra;

/**
 * Wraps a callback so its lease-verified handler can be run later.
 */
public final class ActivityRunner {
    public final GameActivity$3 self;
    
    public ActivityRunner(GameActivity$3 activity) {
        self = activity;
    }

    // Forwards to the callback's lease-verified handler
    public final void run() {
        GameActivity$3.onLeaseVerified(self);
    }
}
