package dev.melnotra.internal;

import android.text.InputFilter;
import android.text.method.TransformationMethod;

/**
 * Adds emoji handling to a text view's transformation and input filters (TextViewEmojiHelper).
 */
public abstract class EmojiHelperBase {
    public abstract void updateTransformation(boolean enabled);

    public abstract void setEnabled(boolean enabled);

    public abstract TransformationMethod wrapTransformation(TransformationMethod input);

    public abstract InputFilter[] wrapFilters(InputFilter[] input);

    public abstract boolean isEnabled();
}
