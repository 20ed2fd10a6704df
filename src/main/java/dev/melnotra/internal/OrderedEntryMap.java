/*
 * Keeps entries in insertion order in the inherited linked list, and indexes each node by key in a
 * HashMap so a lookup avoids walking the list. New keys are appended to the tail.
 */
package dev.melnotra.internal;

import java.util.HashMap;

public final class OrderedEntryMap extends LinkedEntryMap
{
    public final HashMap entriesByKey;

    public OrderedEntryMap()
    {
        entriesByKey = new HashMap();
    }

    @Override
    public final ListNode getEntry(Object key)
    {
        return (ListNode) entriesByKey.get(key);
    }

    public final Object putEntry(Object key, Object value)
    {
        ListNode existing = getEntry(key);
        if (existing != null)
        {
            // An existing key keeps its old value: the new value is ignored and the old one is
            // returned.
            return existing.value;
        }
        HashMap map = entriesByKey;
        ListNode entry = new ListNode(key, value);
        size++;
        // Append the new entry at the end of the linked list.
        ListNode last = tail;
        if (last == null)
        {
            head = entry;
            tail = entry;
        }
        else
        {
            last.next = entry;
            entry.previous = last;
            tail = entry;
        }
        map.put(key, entry);
        // A null return means the key was newly added.
        return null;
    }

    @Override
    public final Object removeEntry(Object key)
    {
        Object removed = super.removeEntry(key);
        // The index entry is dropped after the superclass removal, so the map and the list stay in
        // step.
        entriesByKey.remove(key);
        return removed;
    }
}
