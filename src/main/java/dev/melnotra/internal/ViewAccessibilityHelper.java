/*
 * Exposes the virtual child views managed by a TouchExplorationHelper through the platform
 * accessibility node API. createNodeInfo copies the node the helper builds, and findFocus maps a
 * focus type to the id the helper tracks for it. performAction routes each action. Host-view
 * actions go to the real View, while keyboard-focus and all other actions go back to the helper.
 * Accessibility focus is handled here by writing the helper's accessibilityFocusedId, redrawing
 * the host view and sending events. Integer.MIN_VALUE in either focus id means no virtual view
 * holds that focus.
 */
package dev.melnotra.internal;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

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
        // obtain copies the info, so the returned wrapper does not share an instance with the node
        // the helper built.
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(node.info);
        return new NodeInfoWrapper(info);
    }

    @Override
    public final NodeInfoWrapper findFocus(int focusType) {
        // Any focus type other than accessibility focus asks for keyboard focus
        int focusedId = focusType == AccessibilityNodeInfo.FOCUS_ACCESSIBILITY ? this.host.accessibilityFocusedId : this.host.keyboardFocusedId;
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
        if (virtualViewId != AccessibilityNodeProvider.HOST_VIEW_ID) {
            handled = true;
            // The focus actions are tested one after another. Any other action falls through to
            // performVirtualAction, and its result is returned directly.
            if (action != AccessibilityNodeInfo.ACTION_FOCUS) {
                if (action != AccessibilityNodeInfo.ACTION_CLEAR_FOCUS) {
                    if (action != AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
                        if (action != AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS) {
                            return helper.performVirtualAction(virtualViewId, action, arguments);
                        }
                        // Clearing succeeds only for the view that holds accessibility focus;
                        // TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED reports the loss.
                        if (helper.accessibilityFocusedId == virtualViewId) {
                            helper.accessibilityFocusedId = Integer.MIN_VALUE;
                            // invalidate makes the host view redraw with its changed focus state.
                            hostView.invalidate();
                            helper.sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                        } else {
                            handled = false;
                        }
                    } else {
                        AccessibilityManager accessibilityManager = helper.accessibilityManager;
                        // Accessibility focus is granted only while the manager is enabled and
                        // touch exploration is on; otherwise the action reports false.
                        if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                            int previousId = helper.accessibilityFocusedId;
                            // Requesting focus for the view that already holds it changes nothing
                            // and reports false.
                            if (previousId != virtualViewId) {
                                // The previous holder is cleared, and its event is sent, before
                                // the new holder is set. Example: if 4 holds focus and 7 asks for
                                // it, a cleared event goes out for 4, then a focused event for 7.
                                // This path therefore never leaves two views focused.
                                if (previousId != Integer.MIN_VALUE) {
                                    helper.accessibilityFocusedId = Integer.MIN_VALUE;
                                    helper.hostView.invalidate();
                                    helper.sendEventForVirtualView(previousId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                                }
                                helper.accessibilityFocusedId = virtualViewId;
                                hostView.invalidate();
                                helper.sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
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
