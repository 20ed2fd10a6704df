/*
 * Forwards accessibility node work to a compat provider delegate; the extra-data hook adds nothing
 * to the node info and only dereferences compat, which throws if it is null.
 */
package dev.melnotra.internal;

import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityHelper extends CompatNodeProvider {
	@Override
	public final void addExtraDataToAccessibilityNodeInfo(int i, AccessibilityNodeInfo info, String str, Bundle bundle) {
		compat.getClass();
	}

	public AccessibilityHelper(AccessibilityNodeProviderCompat delegate) {
		super(delegate);
	}
}
