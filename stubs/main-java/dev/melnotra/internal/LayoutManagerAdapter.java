// Used by TaggedDelegate: the parent and child edges a bounds check compares.
package dev.melnotra.internal;

import android.view.View;

public interface LayoutManagerAdapter {
    int getParentStart();

    int getParentEnd();

    View getChildAt(int index);

    int getChildStart(View child);

    int getChildEnd(View child);
}
