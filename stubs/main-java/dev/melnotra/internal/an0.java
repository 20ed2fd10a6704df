package dev.melnotra.internal;

/**
 * A YAML node with its tag (SequenceNode's children).
 */
public abstract class an0 {
    public final s81 a;

    public an0(s81 tag) {
        this.a = tag;
    }

    public abstract cn0 a();
}
