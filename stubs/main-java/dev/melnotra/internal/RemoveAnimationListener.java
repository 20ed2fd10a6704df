package dev.melnotra.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Ends a removal animation (DispatchRunnable kind 18): the view is made opaque again and the holder
 * leaves the running removals.
 */
public final class RemoveAnimationListener extends AnimatorListenerAdapter {
    public final DefaultItemAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator animation;
    public final View view;

    public RemoveAnimationListener(DefaultItemAnimator animator, RecyclerView.ViewHolder holder, ViewPropertyAnimator animation, View view) {
        this.animator = animator;
        this.holder = holder;
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator a) {
        animation.setListener(null);
        view.setAlpha(1.0F);
        // RecyclerView's DefaultItemAnimator also reports the removal finished and checks whether
        // all animations ended; this stub does neither.
        animator.q.remove(holder);
    }
}
