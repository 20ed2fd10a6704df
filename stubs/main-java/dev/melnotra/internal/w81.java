package dev.melnotra.internal;

/**
 * One of the two values a ResultCallback2 receives; declares no members.
 */
public class w81 {
}
