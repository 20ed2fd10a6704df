package dev.melnotra.internal;

import com.zenletra.launcher.R;

/** Drawable resource ids, read at use time like the other id holders. */
public abstract class DrawableIds {
    public static int bg_progress_bar = R.drawable.bg_progress_bar;
    public static int bg_segmented_btn_normal = R.drawable.bg_segmented_btn_normal;
    public static int bg_segmented_btn_selected = R.drawable.bg_segmented_btn_selected;
    public static int bg_settings_tab_normal = R.drawable.bg_settings_tab_normal;
    public static int bg_settings_tab_selected = R.drawable.bg_settings_tab_selected;
    public static int ic_trophy = R.drawable.ic_trophy;
}
