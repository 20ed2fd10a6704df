// Serves CodecDialogHelper: the payload flushBytes writes (empty: a write that only flushes).
package dev.melnotra.internal;

public final class ByteConstants {
    public static final byte[] payload = new byte[0];

    private ByteConstants() {
    }
}
