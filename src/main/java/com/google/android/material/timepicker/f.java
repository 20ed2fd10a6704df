package com.google.android.material.timepicker;

import android.view.View;

public final class f implements View.OnClickListener {
    public final TimePickerView b;

    public f(TimePickerView timePickerView) {
        this.b = timePickerView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.b.getClass();
    }
}
