package dev.melnotra.internal;

import java.util.Locale;

/** The story progress percent as the progress dialog and its ring show it. */
public abstract class ProgressFormatter {
    public static String formatPercent(float percent) {
        return String.format(Locale.US, "%.1f%%", percent);
    }
}
