// Used by PlaybackEventNotifier: the player's state at one moment.
package dev.melnotra.internal;

public final class PlaybackSnapshot {
    public int playbackState;
    public Exception playbackError;
    public Object timeline;
    public boolean isLoading;
    public Object trackGroups;
    public SelectorResult selectorResult;
}
