package dev.melnotra.internal;

import android.os.VibrationEffect;

/** Vibration effects for SettingsActivity's haptic feedback (API 26+). */
public abstract class VibrationEffects {
    public static VibrationEffect oneShot(long durationMs) {
        return VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
