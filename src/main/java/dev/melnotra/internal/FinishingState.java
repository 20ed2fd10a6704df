package dev.melnotra.internal;

/**
 * The state a finishing JobParent completes with (CompletionNodeHandler); declares no members.
 */
public class FinishingState {
}
