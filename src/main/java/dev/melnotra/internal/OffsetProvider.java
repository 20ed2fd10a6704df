/*
 * Supplies a child view's start and end offsets within its parent as floats.
 */
package dev.melnotra.internal;

import android.view.View;
import android.view.ViewGroup;

public interface OffsetProvider {
    float getStartOffset(ViewGroup viewGroup, View view);

    float getEndOffset(ViewGroup viewGroup, View view);
}
