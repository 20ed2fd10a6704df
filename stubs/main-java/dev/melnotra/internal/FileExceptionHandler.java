package dev.melnotra.internal;

/**
 * Type of DelegatingHandler; declares no members.
 */
public interface FileExceptionHandler {
}
