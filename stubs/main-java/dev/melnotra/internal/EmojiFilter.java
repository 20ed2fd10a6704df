package dev.melnotra.internal;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

/**
 * The emoji input filter of a text view (TextViewEmojiHelper): input passes through unchanged.
 */
public final class EmojiFilter implements InputFilter {
    public final TextView textView;

    public EmojiFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
