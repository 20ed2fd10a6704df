package dev.melnotra.internal;

import kotlin.ranges.RangesKt;

/** The project's name for kotlin.ranges.RangesKt's coerceIn. */
public abstract class RangeUtils {
    public static float clampFloat(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static int clampInt(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
