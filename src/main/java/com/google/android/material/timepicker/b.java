package com.google.android.material.timepicker;

import android.view.ViewTreeObserver;

public final class b implements ViewTreeObserver.OnPreDrawListener {
    public final ClockFaceView b;

    public b(ClockFaceView clockFaceView) {
        this.b = clockFaceView;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        ClockFaceView clockFace = this.b;
        if (!clockFace.isShown()) {
            return true;
        }
        clockFace.getViewTreeObserver().removeOnPreDrawListener(this);
        ClockHandView clockHandView = clockFace.w;
        int height = (clockFace.getHeight() / 2) - clockHandView.e;
        int inset = clockFace.E;
        int radius = height - inset;
        if (radius != clockFace.u) {
            clockFace.u = radius;
            clockFace.p();
            int currentRadius = clockFace.u;
            clockHandView.m = currentRadius;
            clockHandView.invalidate();
        }
        return true;
    }
}
