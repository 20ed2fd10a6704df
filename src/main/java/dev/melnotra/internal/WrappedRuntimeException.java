/*
 * Unchecked exception that carries another throwable as its cause.
 */
package dev.melnotra.internal;

public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(Throwable throwable) {
        super(throwable);
    }
}
