package dev.melnotra.internal;

/** The base of the HUD customizer screen. */
public class HudBaseActivity extends BaseActivity {
}
