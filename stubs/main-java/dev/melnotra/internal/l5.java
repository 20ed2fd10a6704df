package dev.melnotra.internal;

/**
 * One of the two values a ResultCallback receives; declares no members.
 */
public class l5 {
}
