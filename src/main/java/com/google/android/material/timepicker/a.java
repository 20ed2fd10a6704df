package com.google.android.material.timepicker;

import android.text.Editable;
import android.text.TextUtils;

import com.google.android.material.internal.TextWatcherAdapter;

public final class a extends TextWatcherAdapter {
    public final ChipTextInputComboView b;

    public a(ChipTextInputComboView b) {
        this.b = b;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            ChipTextInputComboView comboView = this.b;
            return;
        }
        ChipTextInputComboView comboView = this.b;
    }
}
