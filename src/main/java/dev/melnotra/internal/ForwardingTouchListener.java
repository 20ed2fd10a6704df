/*
 * Watches a gesture on an anchor view and, once the pointer moves outside the view's bounds
 * widened by the touch slop, hands the gesture to a popup that subclasses supply through getPopup
 * and forwardTouch. While forwarding, each event is copied, moved from anchor to popup-view
 * coordinates using both screen positions, and passed to the popup view. Forwarding ends on up or
 * cancel, when the popup view refuses an event, or when the popup is no longer showing. A down
 * posts two LongPressRunnable callbacks, which up, cancel and leaving the bounds remove, and
 * detaching from the window resets the forwarding state.
 */
package dev.melnotra.internal;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Forwards long-pressed touch events to a popup anchored to this view.
 */
public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    /**
     * Set from the first pointer on down; used to find that pointer on move and passed along with
     * forwarded events. Detach resets it to INVALID_POINTER_ID.
     */
    public int activePointerId;
    public final View anchorView;
    /**
     * Scratch buffer reused for the anchor's and then the popup's screen position, so no array is
     * allocated per event.
     */
    public final int[] screenLocation = new int[2];
    public final int longPressTimeout;
    public final int tapTimeout;
    public final float touchSlop;
    /**
     * Both runnables are created lazily on the first down and reposted on each later down.
     */
    public LongPressRunnable disallowIntercept;
    public LongPressRunnable triggerLongPress;
    /** Whether touch events are being forwarded to the popup. */
    public boolean forwarding;

    /**
     * Creates a new ForwardingTouchListener for the given anchor view.
     * Enables long click and registers as an attach state listener.
     *
     * @param view Anchor view for the popup
     */
    public ForwardingTouchListener(View view) {
        this.anchorView = view;
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(view.getContext());
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        this.tapTimeout = ViewConfiguration.getTapTimeout();
        // Midpoint of the tap and long-press timeouts: with 100 ms and 500 ms the kind-1 callback
        // fires after 300 ms, earlier than a normal long press.
        this.longPressTimeout = (ViewConfiguration.getLongPressTimeout() + this.tapTimeout) / 2;
    }

    /**
     * Cancels any pending long-press or tap callbacks.
     */
    public final void cancelPendingCallbacks() {
        View view;
        // Either runnable is still null if no down has arrived yet, so each is checked before
        // removal.
        LongPressRunnable runnable = this.triggerLongPress;
        if (runnable != null) {
            view = this.anchorView;
            view.removeCallbacks(runnable);
        } else {
            view = this.anchorView;
        }
        LongPressRunnable runnable2 = this.disallowIntercept;
        if (runnable2 != null) {
            view.removeCallbacks(runnable2);
        }
    }

    /**
     * @return The anchored popup, or null.
     */
    public abstract TouchPopup getPopup();

    /** @return true if forwarding to the popup has started; false otherwise. */
    public abstract boolean forwardTouch();

    /**
     * Dismisses the popup if showing.
     *
     * @return true once forwarding has stopped.
     */
    public boolean dismissPopup() {
        TouchPopup popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // The base always reports that forwarding stopped; onTouch stores the negation as the new
        // forwarding state.
        return true;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean flag = false;
        boolean z2 = true;
        // While forwarding, every event is consumed here and never reaches the anchor's own
        // handling.
        if (this.forwarding) {
            TouchPopup popup = getPopup();
            if (popup != null && popup.isShowing()) {
                PopupView popupView = popup.getPopupView();
                if (popupView != null && popupView.isShown()) {
                    // A history-free copy is offset, so the caller's event keeps its original
                    // coordinates.
                    MotionEvent obtainNoHistory = MotionEvent.obtainNoHistory(motionEvent);
                    int[] iArr = this.screenLocation;
                    View view2 = this.anchorView;
                    view2.getLocationOnScreen(iArr);
                    // Adds the anchor's screen offset, then subtracts the popup view's: anchor at
                    // (100,200), popup at (50,600) and touch at (10,20) give (60,-380) in popup
                    // coordinates.
                    obtainNoHistory.offsetLocation((float) iArr[0], (float) iArr[1]);
                    popupView.getLocationOnScreen(iArr);
                    obtainNoHistory.offsetLocation((float) (-iArr[0]), (float) (-iArr[1]));
                    boolean b = popupView.forwardEvent(obtainNoHistory, this.activePointerId);
                    // The copy is obtained from the MotionEvent pool and must be returned after
                    // use.
                    obtainNoHistory.recycle();
                    int actionMasked = motionEvent.getActionMasked();
                    if (!b) {
                        z2 = false;
                    }
                    // Up or cancel ends the gesture even when the popup view accepted the event.
                    if (z2 && (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL)) {
                        z2 = false;
                    }
                    if (z2) {
                        this.forwarding = true;
                        return true;
                    }
                }
            }
            // Reached when the popup is gone, hidden, refused the event, or the gesture ended; the
            // event is still consumed.
            z2 = !dismissPopup();
            this.forwarding = z2;
            return true;
        }
        // A disabled anchor schedules nothing; dispatch(false) below still clears the forwarding
        // flag.
        if (this.anchorView.isEnabled()) {
            int actionMasked2 = motionEvent.getActionMasked();
            if (actionMasked2 != MotionEvent.ACTION_DOWN) {
                if (actionMasked2 == MotionEvent.ACTION_UP) {
                    cancelPendingCallbacks();
                } else if (actionMasked2 != MotionEvent.ACTION_MOVE) {
                    if (actionMasked2 == MotionEvent.ACTION_CANCEL) {
                        cancelPendingCallbacks();
                    }
                } else {
                    View view3 = this.anchorView;
                    int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                    // findPointerIndex returns -1 when the tracked pointer is no longer in the
                    // event, so the move is ignored.
                    if (findPointerIndex >= 0) {
                        float x = motionEvent.getX(findPointerIndex);
                        float y = motionEvent.getY(findPointerIndex);
                        float f = this.touchSlop;
                        // Moving outside the slop-extended bounds starts forwarding
                        if (!(x >= (-f) && y >= (-f) && x < ((float) (view3.getRight() - view3.getLeft())) + f && y < ((float) (view3.getBottom() - view3.getTop())) + f)) {
                            // Pending callbacks are dropped first, so neither runnable fires after
                            // forwarding has been attempted.
                            cancelPendingCallbacks();
                            // Stops an ancestor, such as a scrolling container, from taking over
                            // the gesture once it leaves the anchor.
                            this.anchorView.getParent().requestDisallowInterceptTouchEvent(true);
                            flag = forwardTouch();
                        }
                    }
                }
            } else {
                // Index 0 is the pointer that started the gesture.
                this.activePointerId = motionEvent.getPointerId(0);
                if (this.disallowIntercept == null) {
                    this.disallowIntercept = new LongPressRunnable(this, 0);
                }
                // The kind-0 callback fires at the tap timeout, and the kind-1 callback at the
                // shortened long-press timeout.
                this.anchorView.postDelayed(this.disallowIntercept, (long) this.tapTimeout);
                if (this.triggerLongPress == null) {
                    this.triggerLongPress = new LongPressRunnable(this, 1);
                }
                this.anchorView.postDelayed(this.triggerLongPress, (long) this.longPressTimeout);
            }
        }
        // flag is true only when a move left the bounds and forwardTouch reported that forwarding
        // started.
        dispatch(flag);
        return flag;
    }

    /**
     * Cancels the anchor's own touch handling once forwarding has started and records the state.
     *
     * @param started Whether forwarding has started.
     */
    private void dispatch(boolean started) {
        if (started) {
            long uptimeMillis = SystemClock.uptimeMillis();
            // A synthetic cancel makes the anchor drop its own pressed or click
            // handling.
            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            this.anchorView.onTouchEvent(obtain);
            obtain.recycle();
        }
        // Also resets forwarding to false on every event that did not start it.
        this.forwarding = started;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        // Clears the gesture state so a later attach starts fresh; only the kind-0 callback is
        // removed here.
        this.forwarding = false;
        this.activePointerId = MotionEvent.INVALID_POINTER_ID;
        LongPressRunnable runnable = this.disallowIntercept;
        if (runnable != null) {
            this.anchorView.removeCallbacks(runnable);
        }
    }
}
