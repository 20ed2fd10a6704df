package dev.melnotra.internal;

/**
 * Style setting FixedSizeSpec holds; declares no members.
 */
public class ks {
}
