/*
 * Holds a single AppCompatEditText reference, set once at construction and never reassigned.
 */
package dev.melnotra.internal;

import androidx.appcompat.widget.AppCompatEditText;

public final class EditTextHolder {
    public final AppCompatEditText editText;

    public EditTextHolder(AppCompatEditText appCompatEditText) {
        this.editText = appCompatEditText;
    }
}
