package dev.melnotra.internal;

/**
 * Mutable static int fields holding resource identifiers for sign-in button text in dark and light
 * styles, each with a base entry and default, disabled, focused and pressed variants, plus one
 * tint entry.
 */
public abstract class SignInButtonIds {
    /**
     * The eleven values form one consecutive run, rising by one from this entry to the tint entry.
     */
    public static int common_google_signin_btn_text_dark = 2131034164;
    public static int common_google_signin_btn_text_dark_default = 2131034165;
    public static int common_google_signin_btn_text_dark_disabled = 2131034166;
    public static int common_google_signin_btn_text_dark_focused = 2131034167;
    public static int common_google_signin_btn_text_dark_pressed = 2131034168;
    public static int common_google_signin_btn_text_light = 2131034169;
    public static int common_google_signin_btn_text_light_default = 2131034170;
    public static int common_google_signin_btn_text_light_disabled = 2131034171;
    public static int common_google_signin_btn_text_light_focused = 2131034172;
    public static int common_google_signin_btn_text_light_pressed = 2131034173;
    public static int common_google_signin_btn_tint = 2131034174;
}
