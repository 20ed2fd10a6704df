package dev.melnotra.internal;

/**
 * A YAML tag: printed as its value.
 */
public final class s81 {
    public final String value;

    public s81(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
