/*
 * Installs a ShapeOutlineProvider at construction and drives clipping from the inherited
 * manualClipping flag: outline clipping is on only while that flag is false.
 */
package dev.melnotra.internal;

import android.view.View;

public final class OutlineClipper extends ViewOutlineStrategy {

    public OutlineClipper(View view) {
        configureOutline(view);
    }

    private void configureOutline(final View view) {
        view.setOutlineProvider(new ShapeOutlineProvider(this, 2));
    }

    @Override
    public final void applyClipToOutline(View view) {
        view.setClipToOutline(!isClipToOutline());
        // When manual clipping is on, the whole view is redrawn; otherwise only the outline is
        // refreshed.
        if (isClipToOutline()) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }

    @Override
    public final boolean isClipToOutline() {
        return manualClipping;
    }
}
