/*
 * Stand-in for GeckoView's org.mozilla.gecko.GeckoNetworkManager (GeckoView is not on Maven Central):
 * the shared instance and the event call the app's library pieces make.
 */
package org.mozilla.gecko;

public final class GeckoNetworkManager {
    private static final GeckoNetworkManager INSTANCE = new GeckoNetworkManager();

    /** The last network event handed in. */
    public int lastEvent = -1;

    public static GeckoNetworkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void handleManagerEvent(int event) {
        lastEvent = event;
    }
}
