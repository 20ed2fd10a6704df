/*
 * A click listener tied to one TimePickerView. onClick only calls getClass on that view, which
 * throws a NullPointerException if the field holds null.
 */
package com.google.android.material.timepicker;

import android.view.View;

public final class TimePickerViewClickListener implements View.OnClickListener {
    public final TimePickerView timePickerView;

    public TimePickerViewClickListener(TimePickerView timePickerView) {
        this.timePickerView = timePickerView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.timePickerView.getClass();
    }
}
