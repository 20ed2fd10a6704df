package dev.melnotra.internal;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Holds one platform node info (NodeProvider).
 */
public class NodeInfoWrapper {
    public final AccessibilityNodeInfo info;

    public NodeInfoWrapper(AccessibilityNodeInfo info) {
        this.info = info;
    }
}
