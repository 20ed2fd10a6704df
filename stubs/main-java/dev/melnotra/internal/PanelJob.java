package dev.melnotra.internal;

/**
 * Work to finish when a panel animation ends (VisibilityAnimatorListener).
 */
public class PanelJob {
    public Object worker;
}
