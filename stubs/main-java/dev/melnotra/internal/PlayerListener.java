package dev.melnotra.internal;

/**
 * Player state callbacks a ListenerEvent delivers.
 */
public interface PlayerListener {
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason);

    void onIsPlayingChanged(boolean isPlaying);
}
