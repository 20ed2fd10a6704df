package dev.melnotra.internal;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A pending item change (DispatchRunnable kind 18).
 */
public class ChangeInfo {
    public RecyclerView.ViewHolder oldHolder;
}
