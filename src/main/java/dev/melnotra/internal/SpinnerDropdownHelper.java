package dev.melnotra.internal;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

public final class SpinnerDropdownHelper extends ForwardingTouchListener {
    public final AppCompatSpinner spinner;
    public final SpinnerDropdownPopup popup;

    public SpinnerDropdownHelper(AppCompatSpinner spinner, View view, SpinnerDropdownPopup popup) {
        super(view);
        this.spinner = spinner;
        this.popup = popup;
    }

    @Override
    public final TouchPopup getPopup() {
        return this.popup;
    }

    /**
     * Shows the popup with the spinner's current text direction and alignment unless it is already
     * showing; returns true either way, so forwarding starts in both cases.
     */
    @Override
    public final boolean forwardTouch() {
        // performClick shows the spinner's popup with its text direction and alignment unless it
        // is already showing.
        this.spinner.performClick();
        return true;
    }
}
