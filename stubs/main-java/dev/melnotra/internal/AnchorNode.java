package dev.melnotra.internal;

import java.util.ArrayList;

/**
 * An anchor node of a Layout (ConstraintBounds): its layout, the nodes that depend on it and its
 * margin.
 */
public class AnchorNode {
    public Layout layout;
    public final ArrayList dependents = new ArrayList();
    public int margin;
}
