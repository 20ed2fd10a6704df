// Used by TaggedDelegate: a mutable boolean.
package dev.melnotra.internal;

public final class BooleanFlag {
    public boolean value;

    public BooleanFlag(boolean value) {
        this.value = value;
    }
}
