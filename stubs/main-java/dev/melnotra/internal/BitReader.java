// Used by TaggedDelegate: reads bit fields from a byte array, most significant bit first.
package dev.melnotra.internal;

public final class BitReader {
    public byte[] data;
    public int byteLimit;
    public int bitPosition;

    public BitReader(int unused) {
    }

    public void setPosition(int position) {
        bitPosition = position;
    }

    public void skipBits(int count) {
        bitPosition += count;
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++, bitPosition++) {
            value = (value << 1) | ((data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1);
        }
        return value;
    }
}
