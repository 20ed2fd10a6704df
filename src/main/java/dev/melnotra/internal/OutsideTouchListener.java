/*
 * Touch listener that checks whether a touch on a dialog's window falls outside its content and,
 * if so, forwards a copy of the event to the dialog. The content bounds are shifted by the left
 * and top insets captured at construction, and touches inside those bounds return false, leaving
 * them unhandled. The window touch slop is also read once at construction.
 */
package dev.melnotra.internal;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements android.view.View.OnTouchListener {
    public final int topInset;
    public final int touchSlop;
    public final int leftInset;
    public final Dialog dialog;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View content = view.findViewById(android.R.id.content);
        int left = content.getLeft() + this.leftInset;
        int right = left + content.getWidth();
        int top = this.topInset + content.getTop();
        int bottom = content.getHeight() + top;
        // Bounds example: content at left 0 and top 0, 300 wide and 500 tall, with insets (16,
        // 24), gives the rectangle (16, 24) to (316, 524).
        RectF contentRect = new RectF(left, top, right, bottom);
        float x = event.getX();
        float y = event.getY();
        boolean inside = contentRect.contains(x, y);
        if (inside) return false;

        MotionEvent cancelEvent = MotionEvent.obtain(event);
        // An UP is relabelled ACTION_OUTSIDE before the copy is sent.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            cancelEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        int sdkInt = Build.VERSION.SDK_INT;
        // Before Android P the copy becomes a DOWN placed one pixel past the slop at negative
        // coordinates; for example, a slop of 16 gives (-17, -17). This replaces the OUTSIDE label
        // set above.
        if (sdkInt < Build.VERSION_CODES.P) {
            cancelEvent.setAction(MotionEvent.ACTION_DOWN);
            int ev = this.touchSlop;
            cancelEvent.setLocation((-ev - 1), (-ev - 1));
        }
        view.performClick();

        // The dialog's result is returned, so whether the touch counts as consumed depends on the
        // dialog.
        return this.dialog.onTouchEvent(cancelEvent);
    }

    public OutsideTouchListener(Dialog dialog, Rect insets) {
        this.dialog = dialog;
        this.leftInset = insets.left;
        this.topInset = insets.top;
        ViewConfiguration configuration = ViewConfiguration.get(this.dialog.getContext());
        this.touchSlop = configuration.getScaledWindowTouchSlop();
    }
}
