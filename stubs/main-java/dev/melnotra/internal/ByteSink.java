// Serves CodecDialogHelper: where a ByteChannel's bytes go.
package dev.melnotra.internal;

public interface ByteSink {
    void write(int length, byte[] bytes);
}
