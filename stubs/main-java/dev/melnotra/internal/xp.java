package dev.melnotra.internal;

import java.util.ArrayList;

/**
 * An anchor node of a Layout (ConstraintBounds): its layout (d), the nodes that depend on it (k) and
 * its margin (f).
 */
public class xp {
    public Layout d;
    public final ArrayList k = new ArrayList();
    public int f;
}
