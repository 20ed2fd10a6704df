package dev.melnotra.internal;

/**
 * Base of BaseTask; declares no members.
 */
public abstract class ResultBase {
}
