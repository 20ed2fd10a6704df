package dev.melnotra.internal;

import java.util.ArrayDeque;
import java.util.logging.Logger;

/**
 * A queue of Tasks drained on its owner's executor (DispatchRunnable kind 21).
 */
public class TaskRunner {
    public static final Logger LOGGER = Logger.getLogger(TaskRunner.class.getName());

    public final ExecutorHolder owner;
    public final ArrayDeque<Task> queue = new ArrayDeque<>();

    public TaskRunner(ExecutorHolder owner) {
        this.owner = owner;
    }

    public Task poll() {
        return queue.poll();
    }

    public static void runTask(TaskRunner runner, Task task) {
        task.body.run();
    }
}
