/*
 * Holds a platform accessibility collection-item descriptor as a plain Object; obtain builds one
 * through the platform factory, passing its four ints and two booleans through unchanged.
 */
package dev.melnotra.internal;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemWrapper {
    public final Object collectionItem;

    public CollectionItemWrapper(AccessibilityNodeInfo.CollectionItemInfo collectionItemInfo) {
        this.collectionItem = collectionItemInfo;
    }

    public static CollectionItemWrapper obtain(int i, int i6, int i7, int i8, boolean z2, boolean z3) {
        return new CollectionItemWrapper(AccessibilityNodeInfo.CollectionItemInfo.obtain(i, i6, i7, i8, z2, z3));
    }
}
