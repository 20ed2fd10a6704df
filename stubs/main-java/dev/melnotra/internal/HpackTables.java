// Used by HpackReader: the HPACK static header table, taken from OkHttp's.
package dev.melnotra.internal;

import okhttp3.internal.http2.Header;
import okhttp3.internal.http2.Hpack;

public final class HpackTables {
    public static final HeaderEntry[] STATIC_TABLE;

    static {
        Header[] headers = Hpack.INSTANCE.getSTATIC_HEADER_TABLE();
        STATIC_TABLE = new HeaderEntry[headers.length];
        for (int i = 0; i < headers.length; i++) {
            STATIC_TABLE[i] = new HeaderEntry(new ByteSequence(headers[i].name.toByteArray()),
                    new ByteSequence(headers[i].value.toByteArray()));
        }
    }

    private HpackTables() {
    }
}
