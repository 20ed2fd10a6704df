// Used by PlaybackEventNotifier (through PlaybackSnapshot): a track selector's result.
package dev.melnotra.internal;

public final class SelectorResult {
    public final TrackSelections selections;

    public SelectorResult(TrackSelections selections) {
        this.selections = selections;
    }
}
