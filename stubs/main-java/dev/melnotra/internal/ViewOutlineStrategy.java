package dev.melnotra.internal;

import android.view.View;

/**
 * How a view clips to its shape: through its outline, or by hand when manualClipping is set (OutlineClipper).
 */
public abstract class ViewOutlineStrategy {
    public boolean manualClipping;

    public abstract void applyClipToOutline(View view);

    public abstract boolean isClipToOutline();
}
