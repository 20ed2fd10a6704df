/*
 * Accessibility delegate for the number views of a clock face. Each view is described as one
 * clickable cell of a single-row collection, with its column read from the view's tag. An
 * accessibility click is turned into a touch down and a touch up on the clock-hand view, placed at
 * the centre of the clicked view.
 */
package com.google.android.material.timepicker;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.R;

public final class ClockFaceViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final ClockFaceView clockFaceView;

    public ClockFaceViewAccessibilityDelegate(ClockFaceView clockFaceView) {
        this.clockFaceView = clockFaceView;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        // The view must carry an Integer under this tag id. A missing tag makes the unboxing throw
        // a NullPointerException.
        int intValue = ((Integer) view.getTag(R.id.material_value_index)).intValue();
        // Row 0, row span 1, column equal to the tag index, column span 1, not a heading, selected
        // as the view is. For example, tag 3 puts the view in column 3.
        accessibilityNodeInfoCompat.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(0, 1, intValue, 1, false, view.isSelected()));
        accessibilityNodeInfoCompat.setClickable(true);
        accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        // Any action other than a click gets the default handling.
        if (action != AccessibilityNodeInfoCompat.ACTION_CLICK) {
            return super.performAccessibilityAction(view, action, bundle);
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        Rect hitRect = new Rect();
        // getHitRect fills the rectangle in the coordinates of the view's parent, so the centre
        // below is a parent-relative point.
        view.getHitRect(hitRect);
        float centerX = hitRect.centerX();
        float centerY = hitRect.centerY();
        View clockHand = this.clockFaceView.findViewById(R.id.material_clock_hand);
        // Both events share one timestamp and one point, so the hand sees an instant tap there.
        clockHand.onTouchEvent(MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_DOWN, centerX, centerY, 0));
        clockHand.onTouchEvent(MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_UP, centerX, centerY, 0));
        return true;
    }
}
