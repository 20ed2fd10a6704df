// Used by FramedStreamSource and HpackReader: a byte buffer whose size is read as a field.
package dev.melnotra.internal;

import java.util.Arrays;

public final class DataBuffer {
    public long size;
    private byte[] data = new byte[0];

    /**
     * Skips at most size; okio's Buffer throws EOFException when fewer bytes remain.
     */
    public void skip(long byteCount) {
        int n = (int) Math.min(byteCount, size);
        data = Arrays.copyOfRange(data, n, (int) size);
        size -= n;
    }

    public long read(DataBuffer sink, long byteCount) {
        if (size == 0) {
            return -1;
        }
        int n = (int) Math.min(byteCount, size);
        sink.write(data, n);
        skip(n);
        return n;
    }

    public void writeByte(int b) {
        write(new byte[] {(byte) b}, 1);
    }

    /**
     * Also truncates instead of throwing EOFException.
     */
    public ByteSequence readByteSequence(long byteCount) {
        int n = (int) Math.min(byteCount, size);
        byte[] bytes = Arrays.copyOf(data, n);
        skip(n);
        return new ByteSequence(bytes);
    }

    public void write(byte[] bytes, int count) {
        byte[] grown = Arrays.copyOf(data, (int) size + count);
        System.arraycopy(bytes, 0, grown, (int) size, count);
        data = grown;
        size += count;
    }
}
