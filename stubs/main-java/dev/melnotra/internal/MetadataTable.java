package dev.melnotra.internal;

import java.nio.ByteBuffer;

/**
 * A flatbuffer table of emoji metadata at position in buffer (EmojiData).
 */
public class MetadataTable {
    public final ByteBuffer buffer;
    public final int position;

    public MetadataTable(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    /** The offset of the field at vtableOffset from the table start, 0 when the field is absent. */
    public int fieldOffset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
