// Used by PlaybackEventNotifier: the player's track-selection handler, held with each notification.
package dev.melnotra.internal;

public interface SelectionHandler {
}
