package dev.melnotra.internal;

/**
 * Told when a job completes, with its cause or null (CompletionNodeHandler).
 */
public abstract class CompletionCallback {
    public abstract void invoke(Throwable cause);
}
