/*
 * Stand-in for GeckoView's org.mozilla.gecko.media.GeckoHlsPlayer (GeckoView is not on Maven Central),
 * with the call the app's library pieces make under its name: h sets the player's source and tells the
 * callbacks it loaded.
 */
package org.mozilla.gecko.media;

public final class GeckoHlsPlayer implements BaseHlsPlayer {
    public BaseHlsPlayer.ResourceCallbacks resourceCallbacks;
    public String uri;

    public static void h(GeckoHlsPlayer player, BaseHlsPlayer.ResourceCallbacks callbacks, String uri) {
        player.resourceCallbacks = callbacks;
        player.uri = uri;
        callbacks.onLoad(uri);
    }
}
