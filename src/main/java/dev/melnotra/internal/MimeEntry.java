package dev.melnotra.internal;

/** A pair of two values (Kotlin's Pair with its fields read directly). */
public final class MimeEntry {
    public final Object first;
    public final Object second;

    public MimeEntry(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
