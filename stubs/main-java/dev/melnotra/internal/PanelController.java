package dev.melnotra.internal;

import android.animation.Animator;

/**
 * A panel's animation state (VisibilityAnimatorListener): 2 while it runs, 0 after.
 */
public class PanelController {
    public int state;
    public Animator animator;
    public final PanelFader fader = new PanelFader();
}
