// Used by PlaybackEventNotifier: the tracks chosen for each renderer.
package dev.melnotra.internal;

public final class TrackSelections {
    public final Object[] selections;

    public TrackSelections(Object... selections) {
        this.selections = selections;
    }
}
