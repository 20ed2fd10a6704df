// Used by PlaybackEventNotifier (through ListenerEntry): the player's state-change callbacks.
package dev.melnotra.internal;

public interface PlayerEventListener {
    void onTimelineChanged(Object timeline, int reason);

    void onPositionDiscontinuity(int reason);

    void onPlayerError(Exception error);

    void onTracksChanged(Object trackGroups, TrackSelections selections);

    void onLoadingChanged(boolean isLoading);

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onIsPlayingChanged(boolean isPlaying);

    void onSeekProcessed();
}
