/*
 * Static int fields, one per named resource, each assigned a distinct hexadecimal ID in ascending
 * order. The class holds no logic; code reads these fields wherever it needs to pass a resource
 * ID. The fields are not final, so they are not compile-time constants. The compiler does not
 * inline them, every read goes to this class at run time, and a reassignment is seen by all later
 * readers.
 */
package dev.melnotra.internal;

/**
 * Being abstract, it cannot be instantiated directly; all access goes through the static fields.
 */
public abstract class DurationResources {

  /**
   * Every ID here has the same upper 16 bits, 0x7f09. Only the low 16 bits differ, running from
   * 0x0000 on this field to 0x0044 on the last.
   */
  public static int abc_config_activityDefaultDur = 0x7f090000;
  public static int abc_config_activityShortDur = 0x7f090001;
  public static int app_bar_elevation_anim_duration = 0x7f090002;
  public static int bottom_sheet_slide_duration = 0x7f090003;
  public static int cancel_button_image_alpha = 0x7f090004;
  public static int config_tooltipAnimTime = 0x7f090005;
  public static int design_snackbar_text_max_lines = 0x7f090006;
  public static int design_tab_indicator_anim_duration_ms = 0x7f090007;
  /**
   * The sequence skips 0x7f090008: this field follows 0x7f090007 directly, so no field in this
   * class holds that value.
   */
  public static int hide_password_duration = 0x7f090009;
  /**
   * Not every name in this list is a duration, for example this count and the later path, corner
   * family and view visibility entries. The class name does not limit what the fields hold.
   */
  public static int m3_badge_max_number = 0x7f09000a;
  public static int m3_btn_anim_delay_ms = 0x7f09000b;
  public static int m3_btn_anim_duration_ms = 0x7f09000c;
  public static int m3_card_anim_delay_ms = 0x7f09000d;
  public static int m3_card_anim_duration_ms = 0x7f09000e;
  public static int m3_chip_anim_duration = 0x7f09000f;
  public static int m3_sys_motion_duration_extra_long1 = 0x7f090010;
  public static int m3_sys_motion_duration_extra_long2 = 0x7f090011;
  public static int m3_sys_motion_duration_extra_long3 = 0x7f090012;
  public static int m3_sys_motion_duration_extra_long4 = 0x7f090013;
  public static int m3_sys_motion_duration_long1 = 0x7f090014;
  public static int m3_sys_motion_duration_long2 = 0x7f090015;
  public static int m3_sys_motion_duration_long3 = 0x7f090016;
  public static int m3_sys_motion_duration_long4 = 0x7f090017;
  public static int m3_sys_motion_duration_medium1 = 0x7f090018;
  public static int m3_sys_motion_duration_medium2 = 0x7f090019;
  public static int m3_sys_motion_duration_medium3 = 0x7f09001a;
  public static int m3_sys_motion_duration_medium4 = 0x7f09001b;
  public static int m3_sys_motion_duration_short1 = 0x7f09001c;
  public static int m3_sys_motion_duration_short2 = 0x7f09001d;
  public static int m3_sys_motion_duration_short3 = 0x7f09001e;
  public static int m3_sys_motion_duration_short4 = 0x7f09001f;
  public static int m3_sys_motion_path = 0x7f090020;
  public static int m3_sys_shape_corner_extra_large_corner_family = 0x7f090021;
  public static int m3_sys_shape_corner_extra_small_corner_family = 0x7f090022;
  public static int m3_sys_shape_corner_full_corner_family = 0x7f090023;
  public static int m3_sys_shape_corner_large_corner_family = 0x7f090024;
  public static int m3_sys_shape_corner_medium_corner_family = 0x7f090025;
  public static int m3_sys_shape_corner_small_corner_family = 0x7f090026;
  public static int material_motion_duration_long_1 = 0x7f090027;
  public static int material_motion_duration_long_2 = 0x7f090028;
  public static int material_motion_duration_medium_1 = 0x7f090029;
  public static int material_motion_duration_medium_2 = 0x7f09002a;
  public static int material_motion_duration_short_1 = 0x7f09002b;
  public static int material_motion_duration_short_2 = 0x7f09002c;
  public static int material_motion_path = 0x7f09002d;
  public static int mtrl_badge_max_character_count = 0x7f09002e;
  public static int mtrl_btn_anim_delay_ms = 0x7f09002f;
  public static int mtrl_btn_anim_duration_ms = 0x7f090030;
  public static int mtrl_calendar_header_orientation = 0x7f090031;
  public static int mtrl_calendar_selection_text_lines = 0x7f090032;
  public static int mtrl_calendar_year_selector_span = 0x7f090033;
  public static int mtrl_card_anim_delay_ms = 0x7f090034;
  public static int mtrl_card_anim_duration_ms = 0x7f090035;
  public static int mtrl_chip_anim_duration = 0x7f090036;
  public static int mtrl_switch_thumb_motion_duration = 0x7f090037;
  public static int mtrl_switch_thumb_post_morphing_duration = 0x7f090038;
  public static int mtrl_switch_thumb_pre_morphing_duration = 0x7f090039;
  public static int mtrl_switch_thumb_pressed_duration = 0x7f09003a;
  public static int mtrl_switch_thumb_viewport_center_coordinate = 0x7f09003b;
  public static int mtrl_switch_thumb_viewport_size = 0x7f09003c;
  public static int mtrl_switch_track_viewport_height = 0x7f09003d;
  public static int mtrl_switch_track_viewport_width = 0x7f09003e;
  public static int mtrl_tab_indicator_anim_duration_ms = 0x7f09003f;
  public static int mtrl_view_gone = 0x7f090040;
  public static int mtrl_view_invisible = 0x7f090041;
  public static int mtrl_view_visible = 0x7f090042;
  /**
   * Looking up a field by its value relies on each ID being distinct. A new field needs a value
   * not already used above.
   */
  public static int show_password_duration = 0x7f090043;
  /**
   * The last and highest ID in the class, 0x7f090044.
   */
  public static int status_bar_notification_info_maxnum = 0x7f090044;
}
