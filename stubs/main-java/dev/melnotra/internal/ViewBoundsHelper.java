// Used by TaggedDelegate: compares a child's edges with its parent's; flags hold, per edge pair (child start/end vs
// parent start/end at bits 0, 4, 8, 12), which results (1 greater, 2 equal, 4 less) are accepted.
package dev.melnotra.internal;

public final class ViewBoundsHelper {
    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    private static int compare(int x, int y) {
        return x > y ? 1 : x == y ? 2 : 4;
    }

    private boolean accepts(int shift, int x, int y) {
        return (flags & (7 << shift)) == 0 || (flags & (compare(x, y) << shift)) != 0;
    }

    public boolean matches() {
        return accepts(0, childStart, parentStart) && accepts(4, childStart, parentEnd)
                && accepts(8, childEnd, parentStart) && accepts(12, childEnd, parentEnd);
    }
}
