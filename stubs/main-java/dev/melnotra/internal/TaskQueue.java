package dev.melnotra.internal;

/**
 * A named queue of a TaskRunner (TaskInfo).
 */
public class TaskQueue {
    public final TaskRunner owner;
    public final String name;

    public TaskQueue(TaskRunner owner, String name) {
        this.owner = owner;
        this.name = name;
    }
}
