package dev.melnotra.internal;

/**
 * The Layout of the container itself, where ConstraintBounds stops walking.
 */
public class RootLayout extends Layout {
}
