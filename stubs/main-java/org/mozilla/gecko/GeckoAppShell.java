/*
 * Stand-in for GeckoView's org.mozilla.gecko.GeckoAppShell (GeckoView is not on Maven Central):
 * only the static field the app's library pieces read.
 */
package org.mozilla.gecko;

public final class GeckoAppShell {
    public static String a;
}
