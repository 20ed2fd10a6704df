package dev.melnotra.internal;

import android.graphics.Insets;
import android.graphics.drawable.Drawable;

/**
 * Reads optical insets from a drawable. Optical insets describe how much of a drawable's
 * intrinsic bounds are visually empty (transparent padding around the actually visible content).
 */
public abstract class DrawableInsets {
    /**
     * Drawable.getOpticalInsets exists only from API 29, so callers must check the SDK level first
     * or the call fails with NoSuchMethodError.
     */
    public static Insets getOpticalInsets(Drawable drawable) {
        return drawable.getOpticalInsets();
    }
}
