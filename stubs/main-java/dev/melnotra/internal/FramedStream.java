// Used by FramedStreamSource: one HTTP/2 stream's read state.
package dev.melnotra.internal;

import java.io.IOException;
import java.io.InterruptedIOException;

public class FramedStream {
    public final int id;
    public final FramedConnection connection;
    public final IoTimeout readTimeout = new IoTimeout();
    public int errorCode;
    public IOException errorException;
    public long readBytesTotal;
    public long readBytesAcknowledged;

    public FramedStream(int id, FramedConnection connection) {
        this.id = id;
        this.connection = connection;
    }

    public synchronized void waitForIo() throws InterruptedIOException {
        try {
            wait();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException();
        }
    }

    // Wakes readers waiting on this stream when one of its sides closes.
    public synchronized void cancelIfNecessary() {
        notifyAll();
    }
}
