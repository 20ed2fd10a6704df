package dev.melnotra.internal;

import android.view.WindowManager;

/** Window attribute changes for full-screen screens (API 28+). */
public abstract class WindowTweaks {
    public static void applyCutoutMode(WindowManager.LayoutParams attrs) {
        attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
