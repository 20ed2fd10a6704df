package dev.melnotra.internal;

/**
 * Marker results of job-list operations (CompletionNodeHandler).
 */
public final class CoroutineSymbols {
    public static final Object RESTART = new Object();
}
