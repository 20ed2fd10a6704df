/*
 * Stand-in for GeckoView's org.mozilla.gecko.process.ServiceAllocator.PriorityLevel (GeckoView is not on
 * Maven Central), under the flat name the app's library pieces import.
 */
package org.mozilla.gecko.process;

public enum ServiceAllocator$PriorityLevel {
    FOREGROUND, BACKGROUND, IDLE
}
