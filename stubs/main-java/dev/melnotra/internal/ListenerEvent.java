package dev.melnotra.internal;

/**
 * A player event that can be delivered to a PlayerListener (PlayerStateSnapshot).
 */
public interface ListenerEvent {
    void notifyListener(PlayerListener listener);
}
