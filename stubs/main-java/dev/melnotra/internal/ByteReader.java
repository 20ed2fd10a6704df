// Used by TaggedDelegate: reads bytes from an array.
package dev.melnotra.internal;

public final class ByteReader {
    public final byte[] data;
    public int position;
    public final int limit;

    public ByteReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int readUnsignedByte() {
        return data[position++] & 255;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
