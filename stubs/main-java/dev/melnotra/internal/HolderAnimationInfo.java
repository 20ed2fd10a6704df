package dev.melnotra.internal;

/**
 * Bounds of an item before or after a layout change (RecyclerItemAnimator).
 */
public class HolderAnimationInfo {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
