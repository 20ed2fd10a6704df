package dev.melnotra.internal;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Wraps a text view's transformation for emoji (TextViewEmojiHelper); hands each call on to the
 * original, which may be null.
 */
public final class EmojiTransformation implements TransformationMethod {
    public final TransformationMethod original;

    public EmojiTransformation(TransformationMethod original) {
        this.original = original;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return original != null ? original.getTransformation(source, view) : source;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        if (original != null) {
            original.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}
