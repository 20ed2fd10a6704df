package com.google.android.material.timepicker;

public final class e {
    public final TimePickerView a;

    public e(TimePickerView timePickerView) {
        this.a = timePickerView;
    }

    public final void a() {
        this.a.getClass();
    }
}
