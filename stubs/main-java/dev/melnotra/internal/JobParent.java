package dev.melnotra.internal;

/**
 * A job that waits for its children (Node) before it finishes with a result.
 */
public class JobParent {
    public Object result;
    public boolean finished;

    public static Node nextNode(Node node) {
        return node.next;
    }

    public Object wrapValue(FinishingState state, Object value) {
        return value;
    }

    public void finish(Object result) {
        this.result = result;
        this.finished = true;
    }
}
