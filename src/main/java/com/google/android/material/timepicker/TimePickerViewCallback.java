/*
 * Holds a TimePickerView. requireTimePickerView only calls getClass on it, which throws when the
 * field is null.
 */
package com.google.android.material.timepicker;

public final class TimePickerViewCallback {
    public final TimePickerView timePickerView;

    public TimePickerViewCallback(TimePickerView timePickerView) {
        this.timePickerView = timePickerView;
    }

    public final void requireTimePickerView() {
        this.timePickerView.getClass();
    }
}
