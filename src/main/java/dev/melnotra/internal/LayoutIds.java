/*
 * Mutable static int fields holding layout resource identifiers for four activities and four
 * dialogs; since they are not final, any code can reassign them.
 */
package dev.melnotra.internal;

public abstract class LayoutIds {
    public static int activity_downloader = 2131427356;
    public static int activity_hud_customizer = 2131427357;
    public static int activity_main = 2131427358;
    public static int activity_settings = 2131427359;
    public static int dialog_battery_warning = 2131427378;
    public static int dialog_insufficient_storage = 2131427379;
    public static int dialog_mirror_settings = 2131427380;
    public static int dialog_online_coming_soon = 2131427381;
}
