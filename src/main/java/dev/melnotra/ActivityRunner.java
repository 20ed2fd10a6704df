/*
 * Wraps one ServerLeaseWatchdog, fixed at construction, so that calling run hands it to the static
 * onLeaseVerified method.
 */
package dev.melnotra;

public final class ActivityRunner {
    public final ServerLeaseWatchdog watchdog;
    
    public ActivityRunner(ServerLeaseWatchdog watchdog) {
        this.watchdog = watchdog;
    }

    // Forwards to the callback's lease-verified handler
    public final void run() {
        ServerLeaseWatchdog.onLeaseVerified(watchdog);
    }
}
