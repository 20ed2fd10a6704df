package dev.melnotra.internal;

/** String building helpers the compiler emitted for templates. */
public abstract class ExpressionHelpers {
    public static String concat(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    /** (end - start) * fraction + offset: a linear step from start towards end (MultiTypeEvaluator). */
    public static float lerp(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + offset;
    }
}
