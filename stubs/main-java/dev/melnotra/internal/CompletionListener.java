// Used by TaggedDelegate: called when a task completes.
package dev.melnotra.internal;

public interface CompletionListener {
    void onComplete(CompletedTask task);
}
