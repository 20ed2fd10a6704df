package dev.melnotra.internal;

/**
 * Holds the connection of a session (DispatchRunnable's default kind).
 */
public class SessionHolder {
    public Object session;
}
