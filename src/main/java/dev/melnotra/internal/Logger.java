package dev.melnotra.internal;

/** String building helpers the compiler emitted for templates. */
public abstract class Logger {
    public static String concat(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
