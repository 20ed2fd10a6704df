package dev.melnotra.internal;

/**
 * A node that owns a child EntryStack (ListPredicate).
 */
public class StackOwner {
    public final EntryStack child = new EntryStack();

    public EntryStack childStack() {
        return child;
    }
}
