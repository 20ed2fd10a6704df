/*
 * Holds mutable retry counts plus cancelled and completed flags, with no logic.
 */
package dev.melnotra.internal;

public final class StateFlags
{
    public int retryCount;
    public boolean isCancelled;
    public int maxRetries;
    public boolean isCompleted;
}
