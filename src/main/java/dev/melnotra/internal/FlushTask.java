package dev.melnotra.internal;

import okhttp3.internal.concurrent.Task;

import java.io.IOException;

/**
 * Recurring ping task. runOnce returns successValue to run again, or -1 to stop after failing the
 * connection.
 */
public final class FlushTask extends Task {
    public final PingConnection cache;
    public final long successValue;

    public FlushTask(String str, PingConnection connection, long j) {
        super(str, true);
        this.cache = connection;
        this.successValue = j;
    }

    @Override
    public final long runOnce() {
        boolean z;
        PingConnection connection;
        // Checked and counted under the connection lock. An unanswered earlier ping fails the
        // connection: for example, 3 sent and 2 received fails. Otherwise the new ping is counted
        // before it is sent.
        synchronized (this.cache) {
            PingConnection current = this.cache;
            long j = current.pongsReceived;
            long j2 = current.pingsSent;
            if (j < j2) {
                z = true;
            } else {
                current.pingsSent = j2 + 1;
                z = false;
            }
        }
        if (z) {
            connection = this.cache;
            connection.failConnection(2, 2, null);
            return -1L;
        }
        connection = this.cache;
        try {
            // The write happens outside the lock.
            connection.writer.ping(1, 0, false);
        } catch (IOException e) {
            // A failed write fails the connection, yet successValue is still returned.
            connection.failConnection(2, 2, e);
        }
        return this.successValue;
    }
}
