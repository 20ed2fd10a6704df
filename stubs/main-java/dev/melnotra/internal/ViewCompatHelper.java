package dev.melnotra.internal;

/**
 * Shared helper of the view tag properties, created by the first ViewTagSupport; declares no other members.
 */
public final class ViewCompatHelper {
    public static ViewCompatHelper instance;
}
