package dev.melnotra.internal;

/**
 * One element of a TypedPair; declares no members.
 */
public class TypeElement {
}
