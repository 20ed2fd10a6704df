package dev.melnotra.internal;

import android.view.View;
import android.view.ViewGroup;

/**
 * A child kept by its parent during a transition, and who to tell when it ends (DispatchRunnable kind 5).
 */
public class ViewTransitionHolder {
    public ViewGroup parent;
    public View child;
    public Finisher finisher;
}
