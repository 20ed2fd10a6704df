package dev.melnotra.internal;

/**
 * Where a Task was scheduled: its queue.
 */
public class TaskInfo {
    public final TaskQueue queue;

    public TaskInfo(TaskQueue queue) {
        this.queue = queue;
    }
}
