/*
 * Supplies the read side of a FramedStream: incoming data waits in sourceBuffer, and read() drains
 * it under the owning stream's monitor, which close() and the owner also lock. A read waits on the
 * stream until data arrives, the source is finished, or an error code is set. Consumed bytes are
 * credited to flow control twice: a per-stream window update is scheduled once unacknowledged
 * bytes reach half the initial window, and a connection-level update is sent after the lock is
 * released. close() discards buffered data and credits it the same way.
 */
package dev.melnotra.internal;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class FramedStreamSource implements StreamSource {
    public final DataBuffer receiveBuffer;
    public final DataBuffer sourceBuffer;
    /**
     * Once set, no more data will arrive; a finished source returns what is buffered and then -1,
     * even if the stream has an error code.
     */
    public boolean finished;
    /**
     * Once true, every later read throws "stream closed".
     */
    public boolean closed;
    public final long bufferLimit;
    public final FramedStream owner;

    public FramedStreamSource(FramedStream owner, long bufferLimit, boolean finished) {
        this.owner = owner;
        this.bufferLimit = bufferLimit;
        this.finished = finished;
        this.receiveBuffer = new DataBuffer();
        this.sourceBuffer = new DataBuffer();
    }

    /**
     * Credits the connection-level window for bytes that were consumed or discarded; both callers
     * invoke it outside the stream lock.
     */
    public final void sendWindowUpdate(long bytesRead) {
        this.owner.connection.updateConnectionFlowControl(bytesRead);
    }

    @Override
    public final IoTimeout getTimeout() {
        return this.owner.readTimeout;
    }

    @Override
    public final void close() {
        long discarded;
        FramedStream stream = this.owner;
        // Setting closed and emptying sourceBuffer under the stream lock lets a concurrent read
        // see both changes together; notifyAll wakes threads waiting on the stream's monitor.
        synchronized (stream) {
            this.closed = true;
            discarded = this.sourceBuffer.size;
            DataBuffer buffer = this.sourceBuffer;
            buffer.skip(buffer.size);
            stream.notifyAll();
        }
        // Discarded bytes were never read, so they are credited here to keep the connection window
        // in step with the data removed.
        if (discarded > 0) {
            sendWindowUpdate(discarded);
        }
        this.owner.cancelIfNecessary();
    }

    @Override
    public final long read(DataBuffer sink, long byteCount) {
        try {
            Intrinsics.checkNotNullParameter(sink, "sink");
            // Negative counts are rejected before any lock is taken.
            if (byteCount < 0) {
                throw new IllegalArgumentException(MessageBuilder.of("byteCount < 0: ", byteCount).toString());
            }
            while (true) {
                FramedStream stream = this.owner;
                IOException error;
                boolean waited;
                long bytesRead;
                synchronized (stream) {
                    // The read timeout covers only the time spent inside this block, including any
                    // wait, and is exited on both the normal and the throwing path.
                    stream.readTimeout.enter();
                    try {
                        int errorCode;
                        synchronized (stream) {
                            errorCode = stream.errorCode;
                        }
                        // An error code counts only while the source is unfinished; when
                        // errorException is null, a ResetStreamException is built from the
                        // validated code.
                        if (errorCode != 0 && !this.finished) {
                            error = stream.errorException;
                            if (error == null) {
                                int code;
                                synchronized (stream) {
                                    code = stream.errorCode;
                                }
                                ErrorCodes.requireValid(code);
                                error = new ResetStreamException(code);
                            }
                        } else {
                            error = null;
                        }
                        // The closed check follows error capture, so a closed source reports
                        // "stream closed" rather than the stream error.
                        if (this.closed) {
                            throw new IOException("stream closed");
                        }
                        DataBuffer buffer = this.sourceBuffer;
                        long available = buffer.size;
                        waited = false;
                        if (available > 0) {
                            long toRead = Math.min(byteCount, available);
                            bytesRead = buffer.read(sink, toRead);
                            stream.readBytesTotal += bytesRead;
                            // Example: with an initial window of 65535, the threshold is 32767, so
                            // 40000 unacknowledged bytes schedule an update for 40000 and mark
                            // them acknowledged; no update is scheduled while an error is pending.
                            long unacknowledged = stream.readBytesTotal - stream.readBytesAcknowledged;
                            if (error == null && unacknowledged >= stream.connection.settings.initialWindowSize() / 2) {
                                stream.connection.writeWindowUpdateLater(unacknowledged, stream.id);
                                stream.readBytesAcknowledged = stream.readBytesTotal;
                            }
                        } else {
                            // With nothing buffered and no end or error, the thread waits for I/O
                            // and the loop retries; the -1 stored here is then ignored because of
                            // the continue.
                            if (!this.finished && error == null) {
                                stream.waitForIo();
                                waited = true;
                            }
                            bytesRead = -1;
                        }
                    } catch (Throwable t) {
                        stream.readTimeout.exit();
                        throw t;
                    }
                    stream.readTimeout.exit();
                }
                if (waited) {
                    continue;
                }
                // Data is returned before any pending error is thrown, so the error surfaces only
                // on a read that finds the buffer empty.
                if (bytesRead != -1) {
                    // The connection window is credited outside the lock, as in close().
                    sendWindowUpdate(bytesRead);
                    return bytesRead;
                }
                if (error != null) {
                    throw error;
                }
                // End of stream: the buffer is empty and the source is finished, or it was empty
                // with no error to report.
                return -1L;
            }
        } catch (Throwable t) {
            // Every throwable, including a checked IOException, is rethrown unchanged through
            // sneakyThrow, since read declares no checked exceptions.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
