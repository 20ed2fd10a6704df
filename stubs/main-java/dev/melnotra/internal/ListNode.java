package dev.melnotra.internal;

/**
 * One entry of a LinkedEntryMap: key, value and the links to its neighbours.
 */
public class ListNode {
    public final Object key;
    public final Object value;
    public ListNode next;
    public ListNode previous;

    public ListNode(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
