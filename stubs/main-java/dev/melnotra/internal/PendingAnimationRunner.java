package dev.melnotra.internal;

import java.util.ArrayList;

/**
 * Starts a group of pending item animations (DispatchRunnable kind 18; kind 0 moves, 1 changes,
 * 2 additions): the group is done and leaves its list.
 */
public final class PendingAnimationRunner implements Runnable {
    public final DefaultItemAnimator animator;
    public final ArrayList group;
    public final int kind;

    public PendingAnimationRunner(DefaultItemAnimator animator, ArrayList group, int kind) {
        this.animator = animator;
        this.group = group;
        this.kind = kind;
    }

    @Override
    public void run() {
        ArrayList groups = kind == 0 ? animator.m : kind == 1 ? animator.n : animator.l;
        group.clear();
        groups.remove(group);
    }
}
