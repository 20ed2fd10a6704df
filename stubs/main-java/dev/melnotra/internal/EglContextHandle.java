package dev.melnotra.internal;

/**
 * EGL context handle type that EglContextHolder implements; declares no members.
 */
public interface EglContextHandle {
}
