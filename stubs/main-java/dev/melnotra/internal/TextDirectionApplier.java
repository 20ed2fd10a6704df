package dev.melnotra.internal;

import android.text.StaticLayout;
import android.widget.TextView;

/**
 * Copies a TextView's text direction onto a StaticLayout builder (AutoSizeLayoutBuilder).
 */
public class TextDirectionApplier {
    public void apply(StaticLayout.Builder builder, TextView textView) {
        builder.setTextDirection(textView.getTextDirectionHeuristic());
    }
}
