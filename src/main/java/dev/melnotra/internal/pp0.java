package dev.melnotra.internal;

/** A pair of values, read through its fields b and c. */
public final class pp0 {
    public final Object b;
    public final Object c;

    public pp0(Object b, Object c) {
        this.b = b;
        this.c = c;
    }
}
