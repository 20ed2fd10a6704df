/*
 * Wraps a Gecko child-process connection for every process type except CONTENT and starts it at
 * FOREGROUND priority. moveToIdle and moveToForeground then switch it between IDLE and FOREGROUND,
 * each passing 0 to setPriorityLevel.
 */
package dev.melnotra.internal;

import org.mozilla.gecko.process.ChildConnection;
import org.mozilla.gecko.process.GeckoProcessType;
import org.mozilla.gecko.process.ServiceAllocator$PriorityLevel;

/**
 * A non-contentchild process that has normal foreground rank
 */
public class NonContentConnection extends ChildConnection {
    public NonContentConnection(ChildProcessManager manager, GeckoProcessType type) {
        super(manager, type, ServiceAllocator$PriorityLevel.FOREGROUND);
        // Java runs super first, so the base constructor has already run by the time CONTENT is
        // rejected.
        if (type == GeckoProcessType.CONTENT) {
            throw new AssertionError("Attempt to create a NonContentConnection as CONTENT");
        }
    }

    public void moveToIdle() {
        setPriorityLevel(ServiceAllocator$PriorityLevel.IDLE, 0);
    }

    public void moveToForeground() {
        setPriorityLevel(ServiceAllocator$PriorityLevel.FOREGROUND, 0);
    }
}
