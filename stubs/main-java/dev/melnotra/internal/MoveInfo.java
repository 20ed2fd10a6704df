package dev.melnotra.internal;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A pending item move (DispatchRunnable kind 18).
 */
public class MoveInfo {
    public RecyclerView.ViewHolder holder;
}
