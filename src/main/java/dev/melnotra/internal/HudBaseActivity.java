package dev.melnotra.internal;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the HUD customizer screen. */
public class HudBaseActivity extends AppCompatActivity {
}
