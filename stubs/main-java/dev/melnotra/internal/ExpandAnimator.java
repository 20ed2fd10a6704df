package dev.melnotra.internal;

import android.animation.ValueAnimator;

/**
 * An expand animation and its state (DispatchRunnable kind 10).
 */
public class ExpandAnimator {
    public int state;
    public final ValueAnimator animator = new ValueAnimator();
}
