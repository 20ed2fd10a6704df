package dev.melnotra.internal;

/**
 * A laid-out run between a start and an end node (ConstraintBounds), with its size.
 */
public class Layout {
    public AnchorNode start;
    public AnchorNode end;
    public long size;

    public long size() {
        return size;
    }
}
