package dev.melnotra.internal;

/**
 * The shared EGL context a TextureHelper renders with; declares no members.
 */
public class SharedContext {
}
