/*
 * Animator listener tied to a bottom app bar and to an integer mode fixed at construction. At the
 * end of an animation, the listener forwards to the adapter's default handling only for modes
 * other than 1 and 2. At the start, it returns without side effects for every mode.
 */
package dev.melnotra.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;
    /**
     * Selects the branch in both callbacks; any value other than 1 or 2 reaches the default end
     * handling.
     */
    public final int mode;

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 1:
                return;
            case 2:
                return;
            default:
                super.onAnimationEnd(animator);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch(this.mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
        }
    }

    public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar, int mode) {
        this.mode = mode;
        this.bottomAppBar = bottomAppBar;  
    }
}
