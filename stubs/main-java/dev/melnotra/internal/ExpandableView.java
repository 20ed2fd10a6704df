package dev.melnotra.internal;

/**
 * A view that can be expanded (DispatchRunnable kind 11).
 */
public interface ExpandableView {
    void setExpanded(boolean expanded);
}
