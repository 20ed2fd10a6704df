package dev.melnotra.internal;

/**
 * What an EventListener receives; declares no members.
 */
public class Event {
}
