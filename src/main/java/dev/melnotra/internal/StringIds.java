/*
 * Integer ids of the app's string resources, one public static field per string name. The fields
 * are not final, so any code that can see them may reassign them.
 */
package dev.melnotra.internal;

/**
 * String resource IDs.
 */
public abstract class StringIds {
    public static int app_name = 2131755036;
    public static int cancel = 2131755051;
    public static int connecting = 2131755074;
    public static int downloading_subtitle = 2131755076;
    public static int downloading_title = 2131755077;
    public static int exit_confirm = 2131755080;
    public static int extracting = 2131755082;
    public static int mirror_settings = 2131755129;
    public static int no = 2131755192;
    public static int pause = 2131755198;
    public static int ready_to_launch = 2131755199;
    public static int resume = 2131755200;
    public static int save = 2131755201;
    public static int yes = 2131755209;
}
