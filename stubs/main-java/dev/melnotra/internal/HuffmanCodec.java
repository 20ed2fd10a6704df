// Used by HpackReader: the HPACK Huffman codes (RFC 7541 appendix B, read from OkHttp's Huffman)
// and the decoding tree built from them.
package dev.melnotra.internal;

import java.lang.reflect.Field;
import okhttp3.internal.http2.Huffman;

public final class HuffmanCodec {
    public static final int[] CODES;
    public static final HuffmanNode ROOT = new HuffmanNode();

    static {
        try {
            Field codes = Huffman.class.getDeclaredField("CODES");
            Field counts = Huffman.class.getDeclaredField("CODE_BIT_COUNTS");
            codes.setAccessible(true);
            counts.setAccessible(true);
            CODES = (int[]) codes.get(null);
            byte[] bitCounts = (byte[]) counts.get(null);
            for (int symbol = 0; symbol < bitCounts.length; symbol++) {
                add(symbol, CODES[symbol], bitCounts[symbol]);
            }
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private HuffmanCodec() {
    }

    private static void add(int symbol, int code, int length) {
        HuffmanNode terminal = new HuffmanNode(symbol, length);
        HuffmanNode current = ROOT;
        while (length > 8) {
            length -= 8;
            int i = (code >>> length) & 255;
            HuffmanNode[] children = (HuffmanNode[]) current.children;
            if (children[i] == null) {
                children[i] = new HuffmanNode();
            }
            current = children[i];
        }
        int shift = 8 - length;
        int start = (code << shift) & 255;
        HuffmanNode[] children = (HuffmanNode[]) current.children;
        for (int i = start; i < start + (1 << shift); i++) {
            children[i] = terminal;
        }
    }
}
