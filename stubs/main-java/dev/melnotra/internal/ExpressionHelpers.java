package dev.melnotra.internal;

/** A string-template helper and a linear step helper. */
public abstract class ExpressionHelpers {
    public static String concat(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    /** (end - start) * fraction + offset: a linear step from start towards end (MultiTypeEvaluator). */
    public static float lerp(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + offset;
    }
}
