/*
 * Iterates a linked run of ListNode values from next up to and including last. next() returns the
 * current node and advances with stepBackward, which follows previous when direction is 0 and next
 * otherwise; stepForward moves the opposite way. handle is called with a node being removed and
 * moves the bounds off it so iteration never returns it.
 */
package dev.melnotra.internal;

import java.util.Iterator;

public final class NodeIterator extends ActionHandler implements Iterator {
    public final int direction;
    public ListNode last;
    public ListNode next;

    public NodeIterator(ListNode listNode, ListNode listNode2, int i) {
        this.direction = i;
        this.last = listNode2;
        this.next = listNode;
    }

    public final ListNode stepBackward(ListNode listNode) {
        switch (this.direction) {
            case 0:
                return listNode.previous;
            default:
                return listNode.next;
        }
    }

    public final ListNode stepForward(ListNode listNode) {
        switch (this.direction) {
            case 0:
                return listNode.next;
            default:
                return listNode.previous;
        }
    }

    // Keeps the iteration bounds valid when a node is removed.
    @Override
    public final void handle(ListNode node) {
        if (this.last == node && node == this.next) {
            this.next = null;
            this.last = null;
        }
        if (this.last == node) {
            // The end bound moves one step back toward the start, so the removed node is no longer
            // the stop point.
            this.last = stepForward(node);
        }
        if (this.next == node) {
            // The cursor moves past the removed node unless it was already the end bound or no end
            // is set, in which case iteration stops.
            this.next = ((this.next != this.last || node == null) && this.last != null) ? stepBackward(node) : null;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.next != null;
    }

    @Override
    public final Object next() {
        ListNode listNode = this.next;
        ListNode listNode2 = this.last;
        // Example: with next A and last C over A, B, C, calls return A, B, C, and next becomes
        // null once C, equal to last, is returned; with last null only one node is returned.
        this.next = (listNode != listNode2 && listNode2 != null) ? stepBackward(listNode) : null;
        return listNode;
    }
}
