/*
 * Runnable whose kind decides what run does: kind 0 returns without doing anything, and any other
 * kind asks the GeckoNetworkManager singleton to handle manager event 3.
 */
package dev.melnotra.internal;

import org.mozilla.gecko.GeckoAppShell;
import org.mozilla.gecko.GeckoNetworkManager;

public final class GeckoNetworkTask implements Runnable {
    public final int kind;

    public GeckoNetworkTask(int kind) {
        this.kind = kind;
    }

    private final void clearState() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                return;
            default:
                String shellValue = GeckoAppShell.a;
                GeckoNetworkManager.getInstance().handleManagerEvent(3);
                return;
        }
    }
}
