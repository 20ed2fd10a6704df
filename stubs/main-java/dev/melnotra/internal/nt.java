package dev.melnotra.internal;

/**
 * An emoji configuration: its metadata loader (b).
 */
public class nt {
    public final qt b;

    public nt(qt loader) {
        this.b = loader;
    }
}
