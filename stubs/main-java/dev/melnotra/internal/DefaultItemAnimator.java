package dev.melnotra.internal;

import java.util.ArrayList;

/**
 * Pending and running item animations and their durations (DispatchRunnable kind 18): removals h,
 * additions i, moves j, changes k; addition/move/change groups l, m, n; running removals q; remove,
 * move and change durations d, e, f.
 */
public class DefaultItemAnimator {
    public long d = 120;
    public long e = 250;
    public long f = 250;
    public final ArrayList h = new ArrayList();
    public final ArrayList i = new ArrayList();
    public final ArrayList j = new ArrayList();
    public final ArrayList k = new ArrayList();
    public final ArrayList l = new ArrayList();
    public final ArrayList m = new ArrayList();
    public final ArrayList n = new ArrayList();
    public final ArrayList q = new ArrayList();
}
