package dev.melnotra.internal;

/**
 * Base of DefaultVariant; declares no members.
 */
public abstract class BaseVariant {
}
