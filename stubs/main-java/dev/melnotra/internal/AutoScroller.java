/*
 * Holds auto-scroll flags; isActive needs enabled plus list room toward the scale's sign.
 */
package dev.melnotra.internal;

import android.view.View;
import android.widget.ListView;

/**
 * Scrolls a list while a drag sits near its edge (DispatchRunnable kind 0).
 */
public class AutoScroller {
    public boolean running;
    public boolean pendingStart;
    public boolean pendingCancel;
    public boolean enabled;
    public final ScrollState scroller = new ScrollState();
    public final View view;
    public final ListView recyclerView;

    public AutoScroller(ListView list) {
        this.view = list;
        this.recyclerView = list;
    }

    public boolean isActive() {
        return enabled && recyclerView.canScrollList(scroller.scale > 0 ? 1 : -1);
    }
}
