package dev.melnotra.internal;

import android.os.Bundle;

/**
 * Gives accessibility services the nodes of a view's virtual children (ViewAccessibilityHelper), told
 * apart by kind.
 */
public abstract class NodeProvider {
    public final int kind;

    public NodeProvider(int kind) {
        this.kind = kind;
    }

    public abstract NodeInfoWrapper createNodeInfo(int virtualViewId);

    public abstract NodeInfoWrapper findFocus(int focusType);

    public abstract boolean performAction(int virtualViewId, int action, Bundle arguments);
}
