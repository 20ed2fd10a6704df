package dev.melnotra.internal;

/** The launcher menu's mode tabs. */
public enum GameMode {
    STORY,
    ONLINE,
    SANDBOX
}
