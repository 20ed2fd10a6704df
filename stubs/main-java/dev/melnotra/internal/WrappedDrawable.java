package dev.melnotra.internal;

import android.graphics.drawable.Drawable;

/**
 * A drawable that wraps a child drawable (DrawableCallbackAdapter forwards the child's requests to it).
 */
public abstract class WrappedDrawable extends Drawable {
}
