package dev.melnotra.internal;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.WeakHashMap;

public final class ViewAccessibilityHelper extends NodeProvider {
    public final TouchExplorationHelper host;

    public ViewAccessibilityHelper(TouchExplorationHelper host) {
        super(1);
        this.host = host;
    }

    @Override
    public final NodeInfoWrapper createNodeInfo(int virtualViewId) {
        TouchExplorationHelper helper = this.host;
        NodeInfoWrapper node = helper.obtainNodeInfo(virtualViewId);
        // Wraps a fresh copy of the helper's node info rather than the helper's own instance.
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(node.info);
        return new NodeInfoWrapper(info);
    }

    @Override
    public final NodeInfoWrapper findFocus(int focusType) {
        // 2 asks for accessibility focus, anything else for keyboard focus
        int focusedId = focusType == 2 ? this.host.accessibilityFocusedId : this.host.keyboardFocusedId;
        // Integer.MIN_VALUE marks that no virtual view holds this kind of focus.
        if (focusedId == Integer.MIN_VALUE) {
            return null;
        }
        return createNodeInfo(focusedId);
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        boolean handled;
        TouchExplorationHelper helper = this.host;
        View hostView = helper.hostView;
        // Id -1 means the host view itself, so the action goes to the framework's view handling.
        if (virtualViewId != -1) {
            handled = true;
            // 1 focus, 2 clear focus, 64 accessibility focus, 128 clear accessibility focus
            if (action != 1) {
                if (action != 2) {
                    if (action != 64) {
                        if (action != 128) {
                            // Actions other than the four focus actions are left to the helper.
                            return helper.performVirtualAction(virtualViewId, action, arguments);
                        }
                        // Clearing succeeds only for the view that holds accessibility focus;
                        // event 65536 reports the loss.
                        if (helper.accessibilityFocusedId == virtualViewId) {
                            helper.accessibilityFocusedId = Integer.MIN_VALUE;
                            hostView.invalidate();
                            helper.sendEventForVirtualView(virtualViewId, 65536);
                        } else {
                            handled = false;
                        }
                    } else {
                        AccessibilityManager accessibilityManager = helper.accessibilityManager;
                        // Accessibility focus is granted only while touch exploration is on;
                        // otherwise the action is reported unhandled.
                        if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                            int previousId = helper.accessibilityFocusedId;
                            if (previousId != virtualViewId) {
                                // The previous holder is cleared first, so at most one virtual
                                // view holds accessibility focus and its clear event (65536)
                                // precedes the new focus event (32768).
                                if (previousId != Integer.MIN_VALUE) {
                                    helper.accessibilityFocusedId = Integer.MIN_VALUE;
                                    helper.hostView.invalidate();
                                    helper.sendEventForVirtualView(previousId, 65536);
                                }
                                helper.accessibilityFocusedId = virtualViewId;
                                hostView.invalidate();
                                helper.sendEventForVirtualView(virtualViewId, 32768);
                            } else {
                                handled = false;
                            }
                        } else {
                            handled = false;
                        }
                    }
                } else {
                    handled = helper.clearKeyboardFocus(virtualViewId);
                }
            } else {
                handled = helper.requestKeyboardFocus(virtualViewId);
            }
        } else {
            handled = hostView.performAccessibilityAction(action, arguments);
        }
        return handled;
    }
}
