package dev.melnotra.internal;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Base for item animators. It holds the per-type durations and the callback that connects it to
 * its RecyclerView.
 */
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

    public static void recycleRemoved(RecyclerView.ViewHolder holder) {
        int flags = holder.mFlags;
        // Invalid holders are left alone.
        if (holder.isInvalid()) {
            return;
        }
        if ((flags & 4) == 0) {
            RecyclerView recyclerView = holder.mOwnerRecyclerView;
            if (recyclerView != null) {
                recyclerView.getAdapterPositionInRecyclerView(holder);
            }
        }
    }

    /**
     * Does nothing until a callback is attached. It makes the holder recyclable again and clears
     * its shadow links.
     */
    public final void removeAnimatedView(RecyclerView.ViewHolder holder) {
        AnimatorCallback animatorCallback = this.callback;
        if (animatorCallback != null) {
            boolean z = true;
            holder.setIsRecyclable(true);
            // The shadowed link is cleared only when this holder is not shadowing another one.
            if (holder.mShadowedHolder != null && holder.mShadowingHolder == null) {
                holder.mShadowedHolder = null;
            }
            holder.mShadowingHolder = null;
            // Views that must stay attached as children are not removed
            if ((holder.mFlags & 0x10) == 0) {
                RecyclerView recyclerView = animatorCallback.recyclerView;
                // Layout requests are held back while the child list changes. They are released
                // afterwards and are not applied if the view was kept.
                recyclerView.startInterceptRequestLayout();
                ChildViewRegistry childHelper = recyclerView.mChildHelper;
                AnimatorCallback childCallback = (AnimatorCallback) childHelper.callback;
                ViewGroup viewGroup = childCallback.recyclerView;
                View view = holder.itemView;
                int indexOfChild = viewGroup.indexOfChild(view);
                // A view that is no longer a child is only unhidden. z stays true, so its holder
                // is still recycled.
                if (indexOfChild == -1) {
                    childHelper.unhideView(view);
                } else {
                    BitBucket bucket = (BitBucket) childHelper.bucket;
                    // A set bit marks a hidden child. Only hidden children are removed here, and a
                    // visible child is kept and not recycled.
                    if (bucket.get(indexOfChild)) {
                        bucket.remove(indexOfChild);
                        childHelper.unhideView(view);
                        childCallback.removeViewAt(indexOfChild);
                    } else {
                        z = false;
                    }
                }
                if (z) {
                    RecyclerView.ViewHolder removedHolder = RecyclerView.getChildViewHolderInt(view);
                    RecyclerView.Recycler recycler = recyclerView.mRecycler;
                    recycler.unscrapView(removedHolder);
                    recycler.recycleViewHolderInternal(removedHolder);
                }
                recyclerView.stopInterceptRequestLayout(!z);
                // A kept view that is only temporarily detached is removed from the detached set.
                if (!z && holder.isTmpDetached()) {
                    recyclerView.removeDetachedView(view, false);
                }
            }
        }
    }
}
