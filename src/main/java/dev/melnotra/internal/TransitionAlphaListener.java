/*
 * Animator and transition listener for one view's fade. During the animation it may put the view
 * on a hardware layer and remembers that in layerChanged; cancellation and a forward end restore
 * alpha to 1. A transition pause stores the view's alpha under a view tag, and resume clears that
 * tag. The remaining transition callbacks do nothing.
 */
package dev.melnotra.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.transition.Transition;

import com.zenletra.launcher.R;

public final class TransitionAlphaListener extends AnimatorListenerAdapter implements TransitionCallbacks {
    public boolean layerChanged = false;
    public final View target;

    public TransitionAlphaListener(View view) {
        this.target = view;
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
    }

    @Override
    public final void onTransitionPause() {
        View view = this.target;
        // Hidden views record an alpha of 0 for the pause tag.
        float alpha = view.getVisibility() == View.VISIBLE ? TransitionAlphaUtils.impl.getAlpha(view) : 0.0f;
        // Example: a visible view at alpha 0.4 stores 0.4 under the pause tag.
        view.setTag(R.id.transition_pause_alpha, Float.valueOf(alpha));
    }

    @Override
    public final void onTransitionPrepare(Transition transition) {
    }

    @Override
    public final void onTransitionResume() {
        // Setting the tag to null removes the value stored at pause.
        this.target.setTag(R.id.transition_pause_alpha, null);
    }

    @Override
    public final void onTransitionStart(Transition transition) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Only alpha is restored here; the Animator framework calls onAnimationEnd after a cancel,
        // and that call removes any layer this listener added.
        TransitionAlphaUtils.setAlpha(this.target, 1.0f);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The single-argument end is treated as a forward end, so alpha goes back to 1.
        onAnimationEnd(animator, false);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        View view = this.target;
        // Adds a hardware layer only when the view has no layer and draws overlapping
        // content. The flag lets the end callback undo only that change.
        if (view.hasOverlappingRendering() && view.getLayerType() == View.LAYER_TYPE_NONE) {
            this.layerChanged = true;
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        View view = this.target;
        if (this.layerChanged) {
            // A layer the view already had before the start callback is left in place.
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // Alpha resets to 1 only for a forward run.
        if (!isReverse) {
            TransitionAlphaUtils.setAlpha(view, 1.0f);
            TransitionAlphaUtils.impl.getClass();
        }
    }
}
