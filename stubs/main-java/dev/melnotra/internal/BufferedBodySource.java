// Used by Exchange: a buffered reader over a response body source.
package dev.melnotra.internal;

public class BufferedBodySource {
    public final ResponseBodySource source;

    public BufferedBodySource(ResponseBodySource source) {
        this.source = source;
    }
}
