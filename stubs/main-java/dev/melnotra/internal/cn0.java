package dev.melnotra.internal;

/**
 * Kinds of YAML node (SequenceNode is a sequence).
 */
public enum cn0 {
    scalar, sequence, mapping, anchor
}
