/*
 * Builds a StaticLayout that measures text the way a given TextView would lay it out. It copies
 * the view's line spacing, font padding, break strategy and hyphenation settings, and uses the
 * width and line limit passed in.
 */
package dev.melnotra.internal;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.widget.TextView;

public abstract class AutoSizeLayoutBuilder {
    public static StaticLayout buildStaticLayout(CharSequence charSequence, Layout.Alignment alignment, int i, int i2, TextView textView, TextPaint textPaint, TextDirectionApplier directionApplier) {
        // The layout covers the whole text from 0 to its length, with `i` as the wrap width in
        // pixels.
        StaticLayout.Builder obtain = StaticLayout.Builder.obtain(charSequence, 0, charSequence.length(), textPaint, i);
        obtain.setAlignment(alignment).setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier()).setIncludePad(textView.getIncludeFontPadding()).setBreakStrategy(textView.getBreakStrategy()).setHyphenationFrequency(textView.getHyphenationFrequency());
        // A line limit of -1 means no limit, so it is turned into the largest int before
        // setMaxLines.
        if (i2 == -1) {
            i2 = Integer.MAX_VALUE;
        }
        obtain.setMaxLines(i2);
        try {
            // If applying the text direction throws ClassCastException, only a warning is logged
            // and the builder keeps its default direction.
            directionApplier.apply(obtain, textView);
        } catch (ClassCastException unused) {
            Log.w("ACTVAutoSizeHelper", "Failed to obtain TextDirectionHeuristic, auto size may be incorrect");
        }
        return obtain.build();
    }
}
