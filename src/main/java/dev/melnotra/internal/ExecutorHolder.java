package dev.melnotra.internal;

/**
 * The executor a TaskRunner drains on.
 */
public class ExecutorHolder {
    public final Object executor;

    public ExecutorHolder(Object executor) {
        this.executor = executor;
    }
}
