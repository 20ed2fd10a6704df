// Used by Exchange: a response body (content type, length, source).
package dev.melnotra.internal;

public class lw0 {
    public final String contentType;
    public final long contentLength;
    public final cw0 source;

    public lw0(String contentType, long contentLength, cw0 source, int unused) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }
}
