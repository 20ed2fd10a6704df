// Used by HpackReader: an immutable run of bytes (a header name or value).
package dev.melnotra.internal;

public final class ByteSequence {
    public final byte[] bytes;

    public ByteSequence(byte[] bytes) {
        this.bytes = bytes;
    }
}
