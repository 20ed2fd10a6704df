package dev.melnotra.internal;

/**
 * A unit of work of a TaskRunner, with the queue it was scheduled on.
 */
public class Task {
    public final String name;
    public final TaskInfo info;
    public final Runnable body;

    public Task(String name, TaskInfo info, Runnable body) {
        this.name = name;
        this.info = info;
        this.body = body;
    }
}
