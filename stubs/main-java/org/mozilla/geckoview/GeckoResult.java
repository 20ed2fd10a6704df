/*
 * Stand-in for GeckoView's org.mozilla.geckoview.GeckoResult (GeckoView is not on Maven Central):
 * only its Consumer callback type, which the app's library pieces implement.
 */
package org.mozilla.geckoview;

public class GeckoResult {
    public interface Consumer {
        void accept(Object value);
    }
}
