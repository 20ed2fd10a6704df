/*
 * Base for an item animator for RecyclerView holders. Subclasses supply change animations, ending
 * and the running state, while the shared fields hold durations, pending animations and the
 * callback. removeAnimatedView acts only once a callback is set.
 */
package dev.melnotra.internal;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class RecyclerItemAnimator {
    public AnimatorCallback callback;
    public long addDuration;
    public long changeDuration;
    public long moveDuration;
    public ArrayList pendingAnimations;
    public long removeDuration;

    public abstract boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, HolderAnimationInfo preInfo, HolderAnimationInfo postInfo);

    public abstract void endAnimation(RecyclerView.ViewHolder holder);

    public abstract void endAnimations();

    public abstract boolean isRunning();

    /**
     * Empty static hook, so calling it has no effect.
     */
    public static void recycleRemoved(RecyclerView.ViewHolder holder) {
    }

    /**
     * Does nothing until a callback is attached. It makes the holder recyclable again.
     */
    public final void removeAnimatedView(RecyclerView.ViewHolder holder) {
        AnimatorCallback animatorCallback = this.callback;
        if (animatorCallback != null) {
            holder.setIsRecyclable(true);
        }
    }
}
