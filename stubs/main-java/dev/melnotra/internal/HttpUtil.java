// Used by FramedStreamSource and HpackReader: the shared empty byte array.
package dev.melnotra.internal;

public final class HttpUtil {
    public static final byte[] EMPTY_BYTES = new byte[0];

    private HttpUtil() {
    }
}
