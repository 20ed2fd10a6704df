package dev.melnotra.internal;

/**
 * Owner of the Gecko child-process connections (NonContentConnection); declares no members.
 */
public class ChildProcessManager {
}
