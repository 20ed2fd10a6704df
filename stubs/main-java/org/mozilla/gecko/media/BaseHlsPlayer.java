/*
 * Stand-in for GeckoView's org.mozilla.gecko.media.BaseHlsPlayer (GeckoView is not on Maven Central):
 * only its resource callback type.
 */
package org.mozilla.gecko.media;

public interface BaseHlsPlayer {
    interface ResourceCallbacks {
        void onLoad(String mediaUrl);

        void onError(int errorCode);
    }
}
