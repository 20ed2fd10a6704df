package dev.melnotra.internal;

/**
 * Told of an error; ForwardingErrorCallback is one that hands it on to another.
 */
public abstract class ErrorCallback {
    public abstract void onError(Throwable error);
}
