package dev.melnotra.internal;

/**
 * Map kept as a doubly linked list of ListNode entries in insertion order.
 */
public class LinkedEntryMap {
    public ListNode head;
    public ListNode tail;
    public int size;

    public ListNode getEntry(Object key) {
        ListNode node = head;
        while (node != null && !node.key.equals(key)) {
            node = node.next;
        }
        return node;
    }

    public Object removeEntry(Object key) {
        ListNode node = getEntry(key);
        if (node == null) {
            return null;
        }
        size--;
        if (node.previous != null) {
            node.previous.next = node.next;
        } else {
            head = node.next;
        }
        if (node.next != null) {
            node.next.previous = node.previous;
        } else {
            tail = node.previous;
        }
        node.next = null;
        node.previous = null;
        return node.value;
    }
}
