package dev.melnotra.internal;

/**
 * A position of a YAML collection node (oi); declares no members.
 */
public class dg0 {
}
