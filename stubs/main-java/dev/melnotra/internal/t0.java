package dev.melnotra.internal;

import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

/**
 * Platform node provider that hands on to an AccessibilityNodeProviderCompat (AccessibilityHelper).
 */
public class t0 extends AccessibilityNodeProvider {
    public final AccessibilityNodeProviderCompat a;

    public t0(AccessibilityNodeProviderCompat compat) {
        this.a = compat;
    }
}
