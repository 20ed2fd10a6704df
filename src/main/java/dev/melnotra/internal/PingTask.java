package dev.melnotra.internal;

import okhttp3.internal.concurrent.Task;

import java.io.IOException;

/**
 * Recurring ping task. runOnce returns pingIntervalNanos to run again, or -1 to stop after failing
 * the connection.
 */
public final class PingTask extends Task {
    public final PingConnection connection;
    public final long pingIntervalNanos;

    public PingTask(String name, PingConnection connection, long pingIntervalNanos) {
        super(name, true);
        this.connection = connection;
        this.pingIntervalNanos = pingIntervalNanos;
    }

    @Override
    public final long runOnce() {
        boolean failDueToMissingPong;
        // Checked and counted under the connection lock. An unanswered earlier ping fails the
        // connection: for example, 3 sent and 2 received fails. Otherwise the new ping is counted
        // before it is sent.
        synchronized (this.connection) {
            PingConnection current = this.connection;
            long j = current.pongsReceived;
            long j2 = current.pingsSent;
            if (j < j2) {
                failDueToMissingPong = true;
            } else {
                current.pingsSent = j2 + 1;
                failDueToMissingPong = false;
            }
        }
        if (failDueToMissingPong) {
            connection.failConnection(2, 2, null);
            return -1L;
        }
        try {
            // The write happens outside the lock.
            connection.writer.ping(1, 0, false);
        } catch (IOException e) {
            // A failed write fails the connection, yet pingIntervalNanos is still returned.
            connection.failConnection(2, 2, e);
        }
        return this.pingIntervalNanos;
    }
}
