package dev.melnotra.internal;

/**
 * What a ResultHandler receives; declares no members.
 */
public class ResultType {
}
