package dev.melnotra.internal;

/**
 * A child job of a JobParent: its handler list and the next child.
 */
public class Node {
    public final JobList list = new JobList();
    public Node next;
}
