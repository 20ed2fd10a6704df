/*
 * Routes each touch to a handler chosen by the kind given to the constructor, casting target to
 * the type that kind needs. Kind 0 toggles a dropdown popup, 1 defers to GameActivity.handleTouch,
 * 2 feeds a GestureDetector, and any other value may clear a SearchView's focus. A target of the
 * wrong type throws ClassCastException on the first touch.
 */
package dev.melnotra.internal;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.search.SearchView;

import dev.melnotra.GameActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ViewTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Object target = this.target;
        switch (kind) {
            case 0:
                DropdownIconDelegate delegate = (DropdownIconDelegate) target;
                delegate.getClass();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    long clickDiff = System.currentTimeMillis() - delegate.popupActivatedAt;
                    // A release between 0 and 300 ms after the last toggle leaves popupDirty as it
                    // is. A later release, or a negative difference, clears the flag first. For
                    // example, a release 150 ms after activation is treated as a double tap.
                    boolean doubleTap = 0 <= clickDiff && clickDiff <= 300;
                    if (!doubleTap) {
                        delegate.popupDirty = false;
                    }
                    delegate.togglePopup();
                    delegate.popupDirty = true;
                    delegate.popupActivatedAt = System.currentTimeMillis();
                }
                // Returning false leaves the event unconsumed, so the view's own handling still
                // runs.
                return false;
            case 1:
                return GameActivity.handleTouch((GameActivity) target, v, event);
            case 2:
                GestureDetector detector = (GestureDetector) target;
                Intrinsics.checkNotNullParameter(detector, "$detector");
                // If the detector does not consume the event, a release still triggers
                // performClick. Every event is then consumed.
                if (!detector.onTouchEvent(event)) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.performClick();
                    }
                }
                return true;
            default:
                SearchView searchView = (SearchView) target;
                // Only in adjust-nothing soft input mode does a touch clear focus and hide the
                // keyboard.
                if (searchView.getSoftInputMode() == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
                    searchView.clearFocusAndHideKeyboard();
                }
                return false;
        }
    }

    public ViewTouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
