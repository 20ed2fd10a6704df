package dev.melnotra.internal;

/**
 * What a FractionProvider reports on; declares no members.
 */
public class ProgressTarget {
}
