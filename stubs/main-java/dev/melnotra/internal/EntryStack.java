package dev.melnotra.internal;

import java.util.ArrayList;

/**
 * Holds a stack of entries and an optional primary StackOwner (ListPredicate): popEntries pops,
 * collectPops records the pops into the two lists.
 */
public class EntryStack {
    public StackOwner primary;
    public final ArrayList stack = new ArrayList();

    /** Pops entries down to the given index (all of them when negative); false when there is nothing to pop. */
    public boolean popEntries(int index, int flags) {
        ArrayList data = new ArrayList();
        ArrayList positions = new ArrayList();
        boolean popped = collectPops(data, positions, index, flags);
        stack.removeAll(data);
        return popped;
    }

    /** Adds the entries above index, newest first, to data, each with a true in positions. */
    public boolean collectPops(ArrayList data, ArrayList positions, int index, int count) {
        int from = index < 0 ? 0 : index + 1;
        for (int i = stack.size() - 1; i >= from; i--) {
            data.add(stack.get(i));
            positions.add(Boolean.TRUE);
        }
        return !data.isEmpty();
    }
}
