/*
 * Groups one event's type string, its GeckoBundle payload and its callback into a single immutable
 * value.
 */
package dev.melnotra.internal;

import org.mozilla.gecko.util.EventCallback;
import org.mozilla.gecko.util.GeckoBundle;

public final class PendingEvent {
    public final String key;

    public final GeckoBundle data;

    public final EventCallback callback;

    public PendingEvent(String type, GeckoBundle data, EventCallback callback) {
        // The constructor's type argument is stored under the field name key.
        this.key = type;
        this.data = data;
        this.callback = callback;
    }
}
