// Used by TaggedDelegate: a task that has completed, handed to CompletionListener.onComplete.
package dev.melnotra.internal;

public interface CompletedTask {
}
