package dev.melnotra.internal;

/** GTA5Application's companion; it holds nothing. */
public final class GTA5ApplicationCompanion {
}
