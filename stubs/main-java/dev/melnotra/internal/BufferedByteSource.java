// Used by HpackReader: reads bytes and byte runs from a header block.
package dev.melnotra.internal;

import java.io.EOFException;

public final class BufferedByteSource {
    public final HeaderFrameSource frameSource;

    public BufferedByteSource(HeaderFrameSource frameSource) {
        this.frameSource = frameSource;
    }

    public byte readByte() throws EOFException {
        return frameSource.nextByte();
    }

    public ByteSequence readByteSequence(long byteCount) throws EOFException {
        byte[] bytes = new byte[(int) byteCount];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = frameSource.nextByte();
        }
        return new ByteSequence(bytes);
    }
}
