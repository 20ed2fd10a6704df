package dev.melnotra.internal;

import java.io.IOException;

/**
 * An HTTP/2 connection as its ping task sees it (PingTask): ping counters, the frame writer, and
 * failing the connection, which records the error codes and cause.
 */
public class PingConnection {
    public long pingsSent;
    public long pongsReceived;
    public final PingWriter writer;
    public boolean failed;
    public int connectionCode;
    public int streamCode;
    public IOException failure;

    public PingConnection(PingWriter writer) {
        this.writer = writer;
    }

    public void failConnection(int connectionCode, int streamCode, IOException cause) {
        this.failed = true;
        this.connectionCode = connectionCode;
        this.streamCode = streamCode;
        this.failure = cause;
    }
}
