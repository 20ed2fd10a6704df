/*
 * Forwards text edits to the controller's change handler: beforeChange is called before each edit
 * and afterChange after it is applied, while onTextChanged keeps the adapter's default.
 */
package dev.melnotra.internal;

import com.google.android.material.internal.TextWatcherAdapter;

import android.text.Editable;

public final class InputTextWatcher extends TextWatcherAdapter {
    public final InputController viewModel;

    public InputTextWatcher(InputController inputController) {
        this.viewModel = inputController;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The handler is fetched from the controller on every call rather than cached here.
        this.viewModel.getChangeHandler().afterChange();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i6, int i7, int i8) {
        this.viewModel.getChangeHandler().beforeChange();
    }
}
