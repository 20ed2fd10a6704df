// Used by HpackReader: one header table entry; size is its HPACK size (name + value + 32).
package dev.melnotra.internal;

public final class HeaderEntry {
    public final ByteSequence name;
    public final ByteSequence value;
    public final int size;

    public HeaderEntry(ByteSequence name, ByteSequence value) {
        this.name = name;
        this.value = value;
        this.size = name.bytes.length + value.bytes.length + 32;
    }
}
