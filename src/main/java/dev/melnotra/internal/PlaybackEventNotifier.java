/*
 * Delivers one batch of player change callbacks. The constructor copies the listener list. It
 * takes some flags straight from the caller and sets the others by comparing a previous snapshot
 * with a new one. run then walks the copied list once for each set flag, in a fixed order:
 * timeline, position discontinuity, error, tracks, loading, playback state, is-playing, seek
 * processed. Listeners marked released are skipped.
 */
package dev.melnotra.internal;

import java.util.concurrent.CopyOnWriteArrayList;

public final class PlaybackEventNotifier implements Runnable
{
    public final SelectionHandler handler;
    public final boolean isPlayingChanged;
    public final boolean loadingChanged;
    public final CopyOnWriteArrayList listeners;
    public final boolean playWhenReady;
    public final boolean playbackStateChanged;
    public final boolean playerErrorChanged;
    public final PlaybackSnapshot newState;
    public final boolean seekProcessed;
    public final boolean timelineChanged;
    public final int timelineChangeReason;
    public final int discontinuityReason;
    public final boolean positionDiscontinuity;
    public final boolean tracksChanged;

    public PlaybackEventNotifier(final PlaybackSnapshot newState, final PlaybackSnapshot previousState,
                          final CopyOnWriteArrayList stateListeners, final SelectionHandler handler,
                          final boolean positionDiscontinuity, final int discontinuityReason,
                          final int timelineChangeReason, final boolean seekProcessed, final boolean playWhenReady,
                          final boolean isPlayingChanged)
    {
        this.newState = newState;
        // The copy fixes which entries this batch visits, so later additions or removals don't
        // affect it. Each entry's released flag is still read at run time, so a later release
        // still suppresses delivery.
        this.listeners = new CopyOnWriteArrayList(stateListeners);
        this.handler = handler;
        this.positionDiscontinuity = positionDiscontinuity;
        this.discontinuityReason = discontinuityReason;
        this.timelineChangeReason = timelineChangeReason;
        this.seekProcessed = seekProcessed;
        this.playWhenReady = playWhenReady;
        this.isPlayingChanged = isPlayingChanged;
        // The remaining flags come from comparing the previous and the new snapshot.
        this.playbackStateChanged = previousState.playbackState != newState.playbackState;
        // An error counts as changed only when it differs by reference and the new one is
        // non-null, so clearing an error fires no callback.
        this.playerErrorChanged = (previousState.playbackError != newState.playbackError) && (newState.playbackError != null);
        // The comparison is by reference, so a rebuilt but equal timeline object still counts as
        // changed.
        this.timelineChanged = previousState.timeline != newState.timeline;
        this.loadingChanged = previousState.isLoading != newState.isLoading;
        // Track changes are detected by a different selector result object, not by comparing the
        // selections inside it.
        this.tracksChanged = previousState.selectorResult != newState.selectorResult;
    }

    @Override
    public final void run()
    {
        // A change reason of 0 fires the timeline callback even when the timeline object is
        // unchanged.
        if (timelineChanged || timelineChangeReason == 0)
        {
            for (ListenerEntry listener : (CopyOnWriteArrayList<ListenerEntry>) listeners)
            {
                if (!listener.released)
                {
                    listener.eventListener.onTimelineChanged(newState.timeline, timelineChangeReason);
                }
            }
        }

        if (positionDiscontinuity)
        {
            for (ListenerEntry listener : (CopyOnWriteArrayList<ListenerEntry>) listeners)
            {
                if (!listener.released)
                {
                    listener.eventListener.onPositionDiscontinuity(discontinuityReason);
                }
            }
        }

        if (playerErrorChanged)
        {
            for (ListenerEntry listener : (CopyOnWriteArrayList<ListenerEntry>) listeners)
            {
                if (!listener.released)
                {
                    listener.eventListener.onPlayerError(newState.playbackError);
                }
            }
        }

        if (tracksChanged)
        {
            for (ListenerEntry listener : (CopyOnWriteArrayList<ListenerEntry>) listeners)
            {
                if (!listener.released)
                {
                    // Reports the new snapshot's track groups together with the selections held by
                    // its selector result.
                    listener.eventListener.onTracksChanged(newState.trackGroups, (TrackSelections) newState.selectorResult.selections);
                }
            }
        }

        if (loadingChanged)
        {
            for (ListenerEntry listener : (CopyOnWriteArrayList<ListenerEntry>) listeners)
            {
                if (!listener.released)
                {
                    listener.eventListener.onLoadingChanged(newState.isLoading);
                }
            }
        }

        if (playbackStateChanged)
        {
            for (ListenerEntry listener : (CopyOnWriteArrayList<ListenerEntry>) listeners)
            {
                if (!listener.released)
                {
                    // playWhenReady comes from the caller, not from the snapshot, and is paired
                    // with the new playback state.
                    listener.eventListener.onPlayerStateChanged(playWhenReady, newState.playbackState);
                }
            }
        }

        if (isPlayingChanged)
        {
            for (ListenerEntry listener : (CopyOnWriteArrayList<ListenerEntry>) listeners)
            {
                if (!listener.released)
                {
                    // Reports playing as true only when the new playback state equals 3.
                    listener.eventListener.onIsPlayingChanged(newState.playbackState == 3);
                }
            }
        }

        if (seekProcessed)
        {
            for (ListenerEntry listener : (CopyOnWriteArrayList<ListenerEntry>) listeners)
            {
                if (!listener.released)
                {
                    // Seek processed is always the last callback in a batch.
                    listener.eventListener.onSeekProcessed();
                }
            }
        }
    }
}
