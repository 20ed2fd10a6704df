package dev.melnotra.internal;

import android.content.Context;

/**
 * The context an emoji font is loaded for (TaskRunnable kind 0).
 */
public class FontRequestHolder {
    public final Context a;

    public FontRequestHolder(Context context) {
        this.a = context;
    }
}
