package dev.melnotra.internal;

import android.view.View;

/**
 * A ForwardingTouchListener's delayed step: kind 0 (after the tap timeout) keeps the parent from
 * intercepting the gesture; kind 1 (after the long-press timeout) starts forwarding when the anchor
 * has no long-click of its own.
 */
public final class LongPressRunnable implements Runnable {
    public final ForwardingTouchListener listener;
    public final int kind;

    public LongPressRunnable(ForwardingTouchListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        View anchor = listener.anchorView;
        if (kind == 0) {
            if (anchor.getParent() != null) {
                anchor.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return;
        }
        listener.cancelPendingCallbacks();
        if (anchor.isEnabled() && !anchor.isLongClickable() && listener.forwardTouch()) {
            anchor.getParent().requestDisallowInterceptTouchEvent(true);
            listener.forwarding = true;
        }
    }
}
