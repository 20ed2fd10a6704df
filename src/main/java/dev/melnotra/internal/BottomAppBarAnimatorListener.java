package dev.melnotra.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * mode decides which hooks act. Modes 1 and 2 clear stored bar state at end, mode 0 reacts at
 * start, and any other value forwards the start and repositions the FAB.
 */
public final class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;
    public final int mode;

    @Override
    public void onAnimationEnd(Animator animator) {
        BottomAppBar bottomAppBar = this.bottomAppBar;
        switch (this.mode) {
            // Dropping the stored reference lets a new animation of this kind start later.
            case 1:
                bottomAppBar.a0 = null;
                return;
            case 2:
                bottomAppBar.o0 = false;
                bottomAppBar.b0 = null;
                return;
            default:
                super.onAnimationEnd(animator);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        BottomAppBar bottomAppBar = this.bottomAppBar;
        switch(this.mode) {
            case 0:
                // Skipped while o0 is true; mode 2 resets o0 when its animation ends.
                if (!bottomAppBar.o0) {
                    bottomAppBar.H(bottomAppBar.c0, bottomAppBar.p0);
                }
                return;
            case 1:
                return;
            case 2:
                return;
            // Covers every mode other than 0, 1 and 2.
            default:
                bottomAppBar.u0.onAnimationStart(animator);
                FloatingActionButton floatingActionButton = bottomAppBar.C();
                if (floatingActionButton != null) {
                    floatingActionButton.setTranslationX(BottomAppBar.x(bottomAppBar));
                }
        }
    }

    public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar, int mode) {
        this.mode = mode;
        this.bottomAppBar = bottomAppBar;  
    }
}
