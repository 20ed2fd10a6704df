package dev.melnotra.internal;

/**
 * Values here are not consecutive, for example action_bar_title then action_context_bar skip one
 * number, so code must never step from one id to the next or treat a span of them as a range. The
 * fields are not final and so not compile-time constants: callers read them when the code runs,
 * and changing a value here takes effect without recompiling them. Names must stay exactly as they
 * are, since each one matches an id used in layouts.
 */
public abstract class ViewIds2 {
    public static int action_bar = 0x7f080033;
    public static int action_bar_activity_content = 0x7f080034;
    public static int action_bar_container = 0x7f080035;
    public static int action_bar_root = 0x7f080036;
    public static int action_bar_spinner = 0x7f080037;
    public static int action_bar_subtitle = 0x7f080038;
    public static int action_bar_title = 0x7f080039;
    public static int action_context_bar = 0x7f08003b;
    public static int action_menu_divider = 0x7f08003e;
    public static int action_menu_presenter = 0x7f08003f;
    public static int action_mode_bar = 0x7f080040;
    public static int action_mode_bar_stub = 0x7f080041;
    public static int action_mode_close_button = 0x7f080042;
    public static int activity_chooser_view_content = 0x7f080045;
    public static int add = 0x7f080046;
    public static int alertTitle = 0x7f080049;
    public static int buttonPanel = 0x7f0800a8;
    public static int checkbox = 0x7f0800c0;
    public static int checked = 0x7f0800c1;
    public static int content = 0x7f0800ce;
    public static int contentPanel = 0x7f0800cf;
    public static int custom = 0x7f0800d7;
    public static int customPanel = 0x7f0800d8;
    public static int decor_content_parent = 0x7f0800de;
    public static int default_activity_button = 0x7f0800df;
    public static int edit_query = 0x7f0800fd;
    public static int expand_activities_button = 0x7f080109;
    public static int expanded_menu = 0x7f08010a;
    public static int group_divider = 0x7f080123;
    public static int home = 0x7f080129;
    public static int icon = 0x7f08012d;
    public static int image = 0x7f080133;
    public static int listMode = 0x7f080164;
    public static int list_item = 0x7f080165;
    public static int message = 0x7f080181;
    public static int multiply = 0x7f0801a2;
    public static int none = 0x7f0801af;
    public static int normal = 0x7f0801b0;
    public static int off = 0x7f0801b5;
    public static int on = 0x7f0801b6;
    public static int parentPanel = 0x7f0801d1;
    public static int progress_circular = 0x7f0801e0;
    public static int progress_horizontal = 0x7f0801e1;
    public static int radio = 0x7f0801e2;
    public static int screen = 0x7f0801f4;
    public static int scrollIndicatorDown = 0x7f0801f6;
    public static int scrollIndicatorUp = 0x7f0801f7;
    public static int scrollView = 0x7f0801f8;
    public static int search_badge = 0x7f0801fa;
    public static int search_bar = 0x7f0801fb;
    public static int search_button = 0x7f0801fc;
    public static int search_close_btn = 0x7f0801fd;
    public static int search_edit_frame = 0x7f0801fe;
    public static int search_go_btn = 0x7f0801ff;
    public static int search_mag_icon = 0x7f080200;
    public static int search_plate = 0x7f080201;
    public static int search_src_text = 0x7f080202;
    public static int search_voice_btn = 0x7f080203;
    public static int select_dialog_listview = 0x7f080204;
    public static int shortcut = 0x7f08020a;
    public static int spacer = 0x7f08021e;
    public static int split_action_bar = 0x7f080221;
    public static int src_atop = 0x7f080226;
    public static int src_in = 0x7f080227;
    public static int src_over = 0x7f080228;
    public static int submenuarrow = 0x7f080232;
    public static int submit_area = 0x7f080233;
    public static int tabMode = 0x7f080247;
    public static int textSpacerNoButtons = 0x7f08025b;
    public static int textSpacerNoTitle = 0x7f08025c;
    public static int title = 0x7f08026a;
    public static int titleDividerNoCustom = 0x7f08026b;
    public static int title_template = 0x7f08026c;
    public static int topPanel = 0x7f08026f;
    public static int unchecked = 0x7f0802a8;
    public static int uniform = 0x7f0802a9;
    public static int up = 0x7f0802ab;
    public static int wrap_content = 0x7f0802bc;
}
