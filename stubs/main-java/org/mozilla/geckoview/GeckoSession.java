/*
 * Stand-in for GeckoView's org.mozilla.geckoview.GeckoSession (GeckoView is not on Maven Central), with
 * the call the app's library pieces make under its name: h hands a load to the navigation delegate.
 */
package org.mozilla.geckoview;

public final class GeckoSession {
    public interface NavigationDelegate {
        void onLoadRequest(GeckoSession session, Loader loader);
    }

    public static final class Loader {
        public String uri;
    }

    public static void h(GeckoSession session, NavigationDelegate delegate, Loader loader) {
        delegate.onLoadRequest(session, loader);
    }
}
