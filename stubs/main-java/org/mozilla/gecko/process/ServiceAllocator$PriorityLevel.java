/*
 * Stand-in for GeckoView's org.mozilla.gecko.process.ServiceAllocator.PriorityLevel (GeckoView is not on
 * Maven Central), as a top-level class.
 */
package org.mozilla.gecko.process;

public enum ServiceAllocator$PriorityLevel {
    FOREGROUND, BACKGROUND, IDLE
}
