package dev.melnotra.internal;

import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

/**
 * Platform node provider that hands on to an AccessibilityNodeProviderCompat (AccessibilityHelper).
 */
public class CompatNodeProvider extends AccessibilityNodeProvider {
    public final AccessibilityNodeProviderCompat compat;

    public CompatNodeProvider(AccessibilityNodeProviderCompat compat) {
        this.compat = compat;
    }
}
