/*
 * Records which player callbacks are due, along with their values, and replays them to a listener.
 * notifyListener calls onPlayerStateChanged, onPlaybackSuppressionReasonChanged and
 * onIsPlayingChanged in that order, each only when its changed flag is set.
 */
package dev.melnotra.internal;

public final class PlayerStateSnapshot implements ListenerEvent {
    public final boolean isPlaying;
    public final boolean isPlayingChanged;
    public final boolean playWhenReady;
    public final boolean playerStateChanged;
    /**
     * Always 0: the constructor takes no suppression reason, so a set suppressionReasonChanged
     * always reports 0.
     */
    public final int playbackSuppressionReason = 0;
    public final boolean suppressionReasonChanged;
    public final int playbackState;

    public PlayerStateSnapshot(boolean playerStateChanged, boolean playWhenReady, int playbackState, boolean suppressionReasonChanged, boolean isPlayingChanged, boolean isPlaying) {
        this.playerStateChanged = playerStateChanged;
        this.playWhenReady = playWhenReady;
        this.playbackState = playbackState;
        this.suppressionReasonChanged = suppressionReasonChanged;
        this.isPlayingChanged = isPlayingChanged;
        this.isPlaying = isPlaying;
    }

    /**
     * When all three flags are false, the listener gets no call.
     */
    @Override
    public final void notifyListener(PlayerListener playerListener) {
        if (this.playerStateChanged) {
            playerListener.onPlayerStateChanged(this.playWhenReady, this.playbackState);
        }
        if (this.suppressionReasonChanged) {
            playerListener.onPlaybackSuppressionReasonChanged(this.playbackSuppressionReason);
        }
        if (this.isPlayingChanged) {
            playerListener.onIsPlayingChanged(this.isPlaying);
        }
    }
}
