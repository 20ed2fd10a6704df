/*
 * Stand-in for GeckoView's org.mozilla.geckoview.GeckoRuntime (GeckoView is not on Maven Central), with
 * the call the app's library pieces make under its name: j keeps the pending intent and completes the
 * result with it.
 */
package org.mozilla.geckoview;

import android.app.PendingIntent;

public final class GeckoRuntime {
    public PendingIntent pendingIntent;

    public static void j(GeckoRuntime runtime, PendingIntent intent, GeckoResult result) {
        runtime.pendingIntent = intent;
        result.complete(intent);
    }
}
