package dev.melnotra.internal;

/** SettingsActivity's companion object; it holds no members. */
public final class SettingsCompanion {
}
