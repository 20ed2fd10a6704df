package dev.melnotra.internal;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;

/**
 * A platform accessibility delegate that wraps a compat one (ViewTagSupport unwraps it).
 */
public class WrappedDelegate extends View.AccessibilityDelegate {
    public final AccessibilityDelegateCompat compat;

    public WrappedDelegate(AccessibilityDelegateCompat compat) {
        this.compat = compat;
    }
}
