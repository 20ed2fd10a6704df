/*
 * Passes each error it receives unchanged to the wrapped ErrorCallback, adding no handling of its
 * own.
 */
package dev.melnotra.internal;

public final class ForwardingErrorCallback extends ErrorCallback {
    public final ErrorCallback delegate;

    public ForwardingErrorCallback(ErrorCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onError(Throwable error) {
        this.delegate.onError(error);
    }
}
