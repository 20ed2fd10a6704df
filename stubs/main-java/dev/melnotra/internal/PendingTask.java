// Used by TaggedDelegate: a task still waiting for its result; setError completes it with a failure.
package dev.melnotra.internal;

public class PendingTask {
    public Exception error;

    public synchronized void setError(Exception error) {
        this.error = error;
    }
}
