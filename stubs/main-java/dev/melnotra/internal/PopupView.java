package dev.melnotra.internal;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The list view of a drop-down popup (ForwardingTouchListener forwards drags to it; DispatchRunnable
 * kind 8 refreshes its drawable state).
 */
public class PopupView extends ListView {
    public Object pendingAnchor;

    public PopupView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }

    /** Takes a forwarded touch event; true while the drag is still being handled. */
    public boolean forwardEvent(MotionEvent event, int activePointerId) {
        int action = event.getActionMasked();
        return action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL && event.findPointerIndex(activePointerId) >= 0;
    }
}
