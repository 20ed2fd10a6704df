package dev.melnotra.internal;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Connects an item animator to its RecyclerView (RecyclerItemAnimator).
 */
public class AnimatorCallback {
    public final RecyclerView recyclerView;

    public AnimatorCallback(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
