/*
 * Stand-in for GeckoView's org.mozilla.geckoview.GeckoResult (GeckoView is not on Maven Central):
 * a result that is completed once, and its Consumer callback type, which the app's library pieces implement.
 */
package org.mozilla.geckoview;

public class GeckoResult {
    public Object value;
    public boolean complete;

    public synchronized void complete(Object value) {
        this.value = value;
        this.complete = true;
    }

    public interface Consumer {
        void accept(Object value);
    }
}
