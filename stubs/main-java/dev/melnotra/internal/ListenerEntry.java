// Used by PlaybackEventNotifier: a registered listener and whether it was released.
package dev.melnotra.internal;

public final class ListenerEntry {
    public final PlayerEventListener eventListener;
    public boolean released;

    public ListenerEntry(PlayerEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
