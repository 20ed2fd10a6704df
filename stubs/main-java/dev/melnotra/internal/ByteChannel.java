// Serves CodecDialogHelper: a numbered channel whose bytes are written to its transport.
package dev.melnotra.internal;

public final class ByteChannel {
    public final int id;
    public final Transport sink;

    public ByteChannel(int id, Transport sink) {
        this.id = id;
        this.sink = sink;
    }
}
