/*
 * Stand-in for GeckoView's org.mozilla.gecko.util.GeckoBundle (GeckoView is not on Maven Central):
 * a key/value bundle; the app's library pieces only hold one.
 */
package org.mozilla.gecko.util;

public final class GeckoBundle {
}
