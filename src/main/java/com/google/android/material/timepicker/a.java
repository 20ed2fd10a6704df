package com.google.android.material.timepicker;

import android.text.Editable;
import android.text.TextUtils;

import dev.melnotra.internal.aa1;

public final class a extends aa1 {
    public final ChipTextInputComboView b;

    public a(ChipTextInputComboView b) {
        this.b = b;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            ChipTextInputComboView comboView = this.b;
            comboView.b.setText(ChipTextInputComboView.a(comboView, "00"));
            return;
        }
        ChipTextInputComboView comboView = this.b;
        CharSequence formatted = ChipTextInputComboView.a(comboView, editable);
        if (TextUtils.isEmpty(formatted)) {
            formatted = ChipTextInputComboView.a(comboView, "00");
        }
        comboView.b.setText(formatted);
    }
}
