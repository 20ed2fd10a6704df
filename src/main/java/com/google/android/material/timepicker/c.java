package com.google.android.material.timepicker;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import dev.melnotra.internal.CollectionItemWrapper;
import dev.melnotra.internal.e0;
import dev.melnotra.internal.m0;
import dev.melnotra.internal.mt0;
import dev.melnotra.internal.s0;

public final class c extends e0 {
    public final ClockFaceView d;

    public c(ClockFaceView clockFaceView) {
        this.d = clockFaceView;
    }

    @Override // dev.melnotra.internal.e0
    public final void d(View view, s0 accessibilityNodeInfoCompat) {
        this.a.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.a);
        int intValue = ((Integer) view.getTag(mt0.material_value_index)).intValue();
        if (intValue > 0) {
            accessibilityNodeInfoCompat.a.setTraversalAfter((View) this.d.A.get(intValue - 1));
        }
        accessibilityNodeInfoCompat.j(CollectionItemWrapper.obtain(0, 1, intValue, 1, false, view.isSelected()));
        accessibilityNodeInfoCompat.a.setClickable(true);
        accessibilityNodeInfoCompat.b(m0.g);
    }

    @Override // dev.melnotra.internal.e0
    public final boolean g(View view, int i, Bundle bundle) {
        if (i != 16) {
            return super.g(view, i, bundle);
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        ClockFaceView clockFaceView = this.d;
        view.getHitRect(clockFaceView.x);
        float centerX = clockFaceView.x.centerX();
        float centerY = clockFaceView.x.centerY();
        clockFaceView.w.onTouchEvent(MotionEvent.obtain(uptimeMillis, uptimeMillis, 0, centerX, centerY, 0));
        clockFaceView.w.onTouchEvent(MotionEvent.obtain(uptimeMillis, uptimeMillis, 1, centerX, centerY, 0));
        return true;
    }
}
