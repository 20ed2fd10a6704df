package dev.melnotra.internal;

/**
 * Kinds of YAML node (k21 is a sequence).
 */
public enum cn0 {
    scalar, sequence, mapping, anchor
}
