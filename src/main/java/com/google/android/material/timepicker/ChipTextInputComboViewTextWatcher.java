/*
 * A text watcher bound to one ChipTextInputComboView, held in a public field. Its afterTextChanged
 * returns at once when TextUtils.isEmpty finds the edited text null or of length zero.
 */
package com.google.android.material.timepicker;

import android.text.Editable;
import android.text.TextUtils;

import com.google.android.material.internal.TextWatcherAdapter;

public final class ChipTextInputComboViewTextWatcher extends TextWatcherAdapter {
    public final ChipTextInputComboView comboView;

    public ChipTextInputComboViewTextWatcher(ChipTextInputComboView comboView) {
        this.comboView = comboView;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            return;
        }
    }
}
