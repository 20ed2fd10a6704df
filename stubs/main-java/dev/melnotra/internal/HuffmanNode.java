// Used by HpackReader: a node of the HPACK Huffman decoding tree; an inner node has 256 children,
// a leaf has none and holds a symbol and the bit count of its code's last byte.
package dev.melnotra.internal;

public final class HuffmanNode {
    public final Object children;
    public final int symbol;
    public final int bitCount;

    public HuffmanNode() {
        this.children = new HuffmanNode[256];
        this.symbol = 0;
        this.bitCount = 0;
    }

    public HuffmanNode(int symbol, int bits) {
        this.children = null;
        this.symbol = symbol;
        int b = bits & 7;
        this.bitCount = b == 0 ? 8 : b;
    }
}
