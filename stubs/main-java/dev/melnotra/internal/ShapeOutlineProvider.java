package dev.melnotra.internal;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline provider of a ViewOutlineStrategy (kind 2: OutlineClipper): the view's background outline.
 */
public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final ViewOutlineStrategy strategy;
    public final int kind;

    public ShapeOutlineProvider(ViewOutlineStrategy strategy, int kind) {
        this.strategy = strategy;
        this.kind = kind;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        ViewOutlineProvider.BACKGROUND.getOutline(view, outline);
    }
}
