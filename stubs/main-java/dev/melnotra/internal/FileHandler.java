package dev.melnotra.internal;

/**
 * The handler a DelegatingHandler wraps; declares no members.
 */
public class FileHandler {
}
