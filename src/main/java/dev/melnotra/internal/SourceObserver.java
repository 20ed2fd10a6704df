package dev.melnotra.internal;

/**
 * Listener holding an Event; onResult ignores its argument and only touches the stored event.
 */
public final class SourceObserver implements EventListener {
    public final Event source;

    public SourceObserver(Event event) {
        this.source = event;
    }

    @Override
    public final void onResult(Event event) {
        this.source.getClass();
    }
}
