package dev.melnotra.internal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Accessibility for a view drawn as several virtual children (ViewAccessibilityHelper): which child
 * holds accessibility and keyboard focus, their node infos and events.
 */
public class TouchExplorationHelper {
    public final View hostView;
    public final AccessibilityManager accessibilityManager;
    public int accessibilityFocusedId = Integer.MIN_VALUE;
    public int keyboardFocusedId = Integer.MIN_VALUE;

    public TouchExplorationHelper(View hostView) {
        this.hostView = hostView;
        this.accessibilityManager = (AccessibilityManager) hostView.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public NodeInfoWrapper obtainNodeInfo(int virtualViewId) {
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(hostView, virtualViewId);
        info.setAccessibilityFocused(accessibilityFocusedId == virtualViewId);
        info.setFocused(keyboardFocusedId == virtualViewId);
        return new NodeInfoWrapper(info);
    }

    /** Actions other than focus changes: none is handled here. */
    public boolean performVirtualAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    public boolean sendEventForVirtualView(int virtualViewId, int eventType) {
        if (!accessibilityManager.isEnabled() || hostView.getParent() == null) {
            return false;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setSource(hostView, virtualViewId);
        return hostView.getParent().requestSendAccessibilityEvent(hostView, event);
    }

    /**
     * Unlike androidx's ExploreByTouchHelper, which first needs the host view to hold or take
     * focus, this stub never checks the host's focus.
     */
    public boolean requestKeyboardFocus(int virtualViewId) {
        if (keyboardFocusedId == virtualViewId) {
            return false;
        }
        if (keyboardFocusedId != Integer.MIN_VALUE) {
            clearKeyboardFocus(keyboardFocusedId);
        }
        keyboardFocusedId = virtualViewId;
        sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        return true;
    }

    /**
     * ExploreByTouchHelper also sends TYPE_VIEW_FOCUSED for the child it clears, but this stub
     * only resets the id.
     */
    public boolean clearKeyboardFocus(int virtualViewId) {
        if (keyboardFocusedId != virtualViewId) {
            return false;
        }
        keyboardFocusedId = Integer.MIN_VALUE;
        return true;
    }
}
