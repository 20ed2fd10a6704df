/*
 * Decodes header-block primitives from a buffered frame source: prefix-coded integers,
 * length-prefixed strings that may be Huffman-coded, and lookups into a static table followed by a
 * dynamic table. The dynamic table lives in entries, filled from the end toward index 0, so the
 * newest entry sits at headIndex + 1 and the oldest at the last slot. dynamicTableCount and
 * dynamicTableSize track its contents against maxDynamicTableSize. addEntry inserts new entries
 * and calls evictEntries to drop the oldest when the byte budget is exceeded, while getHeader maps
 * indexes past the static table onto this array.
 */
package dev.melnotra.internal;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.Util;

public final class HpackReader {

    /**
     * Slot just before the newest dynamic entry; it starts at length - 1 when the table is empty
     * and reaches -1 when the array is full.
     */
    public int headIndex;

    public int dynamicTableCount;

    public final BufferedByteSource source;

    public int maxDynamicTableSize = 4096;
    public int dynamicTableSize;
    public HeaderEntry[] entries;

    /**
     * Records every entry passed to addEntry, including ones too large to be stored in entries.
     */
    public final ArrayList dynamicTable = new ArrayList();

    public HpackReader(HeaderFrameSource frameSource) {
        BufferedByteSource bufferedSource = new BufferedByteSource(frameSource);
        this.source = bufferedSource;
        this.entries = new HeaderEntry[8];
        this.headIndex = 7;
    }

    /**
     * Drops entries oldest-first from the array end until bytesToRecover is covered, then shifts
     * the survivors right by the number evicted so they stay packed against the end. Example: with
     * length 8 and headIndex 4 (entries at 5..7), evicting one moves slots 5..6 to 6..7 and sets
     * headIndex to 5. Returns the count removed, which is zero for a non-positive request.
     */
    public final int evictEntries(int bytesToRecover) {
        int index;
        int evicted = 0;
        if (bytesToRecover > 0) {
            index = this.entries.length - 1;
            int head;
            while (true) {
                head = this.headIndex;
                if (index < head || bytesToRecover <= 0) {
                    break;
                }
                HeaderEntry entry = this.entries[index];
                Intrinsics.checkNotNull(entry);
                int entrySize = entry.size;
                bytesToRecover -= entrySize;
                this.dynamicTableSize -= entrySize;
                this.dynamicTableCount--;
                evicted++;
                index--;
            }
            HeaderEntry[] table = this.entries;
            int from = head + 1;
            System.arraycopy(table, from, table, head + 1 + evicted, this.dynamicTableCount);
            this.headIndex += evicted;
        }
        return evicted;
    }

    /**
     * Indexes below the static table length resolve there; the rest count from the newest dynamic
     * entry, so an index equal to the static length maps to headIndex + 1. Only the entry's name
     * is returned.
     */
    public final ByteSequence getHeader(int index) throws IOException {
        if (index >= 0) {
            HeaderEntry[] staticTable = HpackTables.STATIC_TABLE;
            if (index <= staticTable.length - 1) {
                HeaderEntry entry = staticTable[index];
                return entry.name;
            }
        }
        int tableIndex = (index - HpackTables.STATIC_TABLE.length) + 1 + this.headIndex;
        if (tableIndex >= 0) {
            HeaderEntry[] table = this.entries;
            if (tableIndex < table.length) {
                HeaderEntry entry = table[tableIndex];
                Intrinsics.checkNotNull(entry);
                return entry.name;
            }
        }
        // Indexes that map outside the entries array end up here; the message reports the index
        // one-based.
        throw new IOException("Header index too large " + (index + 1));
    }

    public final void addEntry(HeaderEntry entry) {
        int insertIndex;
        this.dynamicTable.add(entry);
        int entrySize = entry.size;
        int maxSize = this.maxDynamicTableSize;
        // An entry larger than the whole budget empties the table and is not stored, though it was
        // already appended to dynamicTable.
        if (entrySize > maxSize) {
            HeaderEntry[] table = this.entries;
            Arrays.fill(table, 0, table.length, null);
            this.headIndex = this.entries.length - 1;
            this.dynamicTableCount = 0;
            this.dynamicTableSize = 0;
            return;
        }
        // Example: with a max of 4096, a current size of 4000 and a 200-byte entry, 104 bytes are
        // requested; a zero or negative request evicts nothing.
        evictEntries((this.dynamicTableSize + entrySize) - maxSize);
        int newCount = this.dynamicTableCount + 1;
        HeaderEntry[] table = this.entries;
        // Example: a full 8-slot array (headIndex -1) grows to 16 with the old entries copied to
        // 8..15; the new entry goes to slot 7 and headIndex becomes 6.
        if (newCount > table.length) {
            HeaderEntry[] grown = new HeaderEntry[table.length * 2];
            System.arraycopy(table, 0, grown, table.length, table.length);
            insertIndex = this.entries.length - 1;
            this.headIndex = insertIndex;
            this.entries = grown;
        } else {
            insertIndex = this.headIndex;
        }
        // The new entry takes the slot at headIndex and headIndex moves one lower, which keeps the
        // newest-first order from the front.
        this.headIndex = insertIndex - 1;
        this.entries[insertIndex] = entry;
        this.dynamicTableCount++;
        this.dynamicTableSize += entrySize;
    }

    /**
     * The low bits of firstByte selected by prefixMask form the start of the value; a prefix below
     * the mask is complete. Otherwise, seven-bit groups follow, least significant first, with the
     * high bit marking continuation, and prefixMask doubles as the running total. Example with
     * mask 31: bytes 0x9A then 0x0A give 31 + 26 = 57, then 57 + (10 << 7) = 1337.
     */
    public final int readInt(int firstByte, int prefixMask) throws EOFException {
        int prefix = firstByte & prefixMask;
        if (prefix < prefixMask) {
            return prefix;
        }
        int shift = 0;
        while (true) {
            BufferedByteSource source = this.source;
            byte nextByte = source.readByte();
            byte[] empty = Util.EMPTY_BYTE_ARRAY;
            int unsignedByte = nextByte & 255;
            if ((nextByte & 128) == 0) {
                return (unsignedByte << shift) + prefixMask;
            }
            prefixMask += (nextByte & 127) << shift;
            shift += 7;
        }
    }

    /**
     * The first byte's top bit selects Huffman coding, and its low seven bits start the length,
     * which counts encoded bytes.
     */
    public final ByteSequence readString() throws EOFException {
        boolean huffmanEncoded = false;
        BufferedByteSource source = this.source;
        byte firstByte = source.readByte();
        byte[] empty = Util.EMPTY_BYTE_ARRAY;
        if ((firstByte & 128) == 128) {
            huffmanEncoded = true;
        }
        long length = readInt(firstByte & 255, 127);
        if (!huffmanEncoded) {
            return source.readByteSequence(length);
        }
        DataBuffer buffer = new DataBuffer();
        int[] codes = HuffmanCodec.CODES;
        HuffmanNode root = HuffmanCodec.ROOT;
        Intrinsics.checkNotNullParameter(source, "source");
        HuffmanNode node = root;
        long bytesRead = 0;
        int bitCount = 0;
        int accumulator = 0;
        while (bytesRead < length) {
            bytesRead++;
            byte nextByte = source.readByte();
            byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
            // Only the low bitCount bits of accumulator matter; older bits shifted past them are
            // masked off by the & 255 lookups, so int overflow here is harmless.
            accumulator = (accumulator << 8) | (nextByte & 255);
            bitCount += 8;
            while (bitCount >= 8) {
                HuffmanNode[] children = (HuffmanNode[]) node.children;
                Intrinsics.checkNotNull(children);
                // Each node indexes its children by the next eight bits: an internal node consumes
                // all eight, while a leaf emits its symbol and consumes only its code length,
                // leaving the remaining bits for the next lookup from the root.
                node = children[(accumulator >>> (bitCount - 8)) & 255];
                Intrinsics.checkNotNull(node);
                if (((HuffmanNode[]) node.children) != null) {
                    bitCount -= 8;
                } else {
                    buffer.writeByte(node.symbol);
                    bitCount -= node.bitCount;
                    node = root;
                }
            }
        }
        // Leftover bits are padded to eight by shifting left; decoding stops when the match is an
        // internal node or needs more bits than remain, so the tail is treated as padding.
        while (bitCount > 0) {
            HuffmanNode[] children = (HuffmanNode[]) node.children;
            Intrinsics.checkNotNull(children);
            HuffmanNode leaf = children[(accumulator << (8 - bitCount)) & 255];
            Intrinsics.checkNotNull(leaf);
            if (((HuffmanNode[]) leaf.children) != null || leaf.bitCount > bitCount) {
                break;
            }
            buffer.writeByte(leaf.symbol);
            bitCount -= leaf.bitCount;
            node = root;
        }
        return buffer.readByteSequence(buffer.size);
    }
}
