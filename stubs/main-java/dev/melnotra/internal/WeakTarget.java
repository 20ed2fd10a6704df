package dev.melnotra.internal;

/**
 * Referent of a WeakTagReference; declares no members.
 */
public class WeakTarget {
}
