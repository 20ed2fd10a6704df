/*
 * Stand-in for GeckoView's child-process connection base (GeckoView is not on Maven Central), which the
 * app's library pieces extend: it keeps the manager, the process type and the current priority with
 * its relative importance.
 */
package org.mozilla.gecko.process;

import dev.melnotra.internal.ChildProcessManager;

public class ChildConnection {
    public final ChildProcessManager manager;
    public final GeckoProcessType type;
    public ServiceAllocator$PriorityLevel priority;
    public int relativeImportance;

    public ChildConnection(ChildProcessManager manager, GeckoProcessType type, ServiceAllocator$PriorityLevel priority) {
        this.manager = manager;
        this.type = type;
        this.priority = priority;
    }

    public final void setPriorityLevel(ServiceAllocator$PriorityLevel priority, int relativeImportance) {
        this.priority = priority;
        this.relativeImportance = relativeImportance;
    }
}
