package dev.melnotra.internal;

import org.mozilla.gecko.util.EventCallback;
import org.mozilla.geckoview.GeckoResult;

/**
 * Hands a Gecko result to an event callback: kind 0 reports it as a success,
 * any other kind reports it as an error.
 */
public final class CallbackConsumer implements GeckoResult.Consumer {
    public final int kind;
    public final EventCallback callback;

    /**
     * The argument order is callback first, then kind, which is the reverse of the field order.
     */
    public CallbackConsumer(EventCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                this.callback.sendSuccess(value);
                return;
            default:
                // Any kind other than 0 treats the value as a Throwable. A non-Throwable value
                // fails the cast with ClassCastException.
                EventCallback.k(this.callback, (Throwable) value);
                return;
        }
    }
}
