/*
 * A pre-draw listener that sizes the clock face's number circle once the face is shown. The radius
 * is half the face's height, minus the hand's selector radius, minus the hand padding. It is given
 * to the face and then, after layout, to the hand.
 */
package com.google.android.material.timepicker;

import android.view.ViewTreeObserver;

import com.google.android.material.R;

public final class ClockFaceViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ClockFaceView clockFaceView;

    public ClockFaceViewPreDrawListener(ClockFaceView clockFaceView) {
        this.clockFaceView = clockFaceView;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        ClockFaceView clockFace = this.clockFaceView;
        // While the face is hidden, the listener stays registered and lets the draw proceed.
        if (!clockFace.isShown()) {
            return true;
        }
        // Removed first, so the sizing runs only on the first pre-draw where the face is shown.
        clockFace.getViewTreeObserver().removeOnPreDrawListener(this);
        ClockHandView clockHandView = clockFace.findViewById(R.id.material_clock_hand);
        int height = (clockFace.getHeight() / 2) - clockHandView.getSelectorRadius();
        int inset = clockFace.getResources().getDimensionPixelSize(R.dimen.material_clock_hand_padding);
        // For example, a 400 px face with a 24 px selector and 16 px padding gives 200 − 24 − 16 =
        // 160.
        int radius = height - inset;
        // Layout is redone only when the radius changes.
        if (radius != clockFace.getRadius()) {
            clockFace.setRadius(radius);
            clockFace.updateLayoutParams();
            int currentRadius = clockFace.getRadius();
            clockHandView.setCircleRadius(currentRadius);
            clockHandView.invalidate();
        }
        return true;
    }
}
