/*
 * A gesture listener tied to one TimePickerView. onDoubleTap calls getClass on the view, so a null
 * field throws. It then returns false, telling the gesture detector that the double tap was not
 * consumed.
 */
package com.google.android.material.timepicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TimePickerViewDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final TimePickerView timePickerView;

    public TimePickerViewDoubleTapListener(TimePickerView timePickerView) {
        this.timePickerView = timePickerView;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        this.timePickerView.getClass();
        return false;
    }
}
