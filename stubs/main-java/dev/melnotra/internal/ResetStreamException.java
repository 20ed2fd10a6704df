// Used by FramedStreamSource: thrown when the peer reset an HTTP/2 stream.
package dev.melnotra.internal;

import java.io.IOException;

public final class ResetStreamException extends IOException {
    public final int errorCode;

    public ResetStreamException(int errorCode) {
        super("stream was reset: " + errorCode);
        this.errorCode = errorCode;
    }
}
