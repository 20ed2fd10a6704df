// Used by Exchange: a response body (content type, length, source).
package dev.melnotra.internal;

public class HttpResponseBody {
    public final String contentType;
    public final long contentLength;
    public final BufferedBodySource source;

    public HttpResponseBody(String contentType, long contentLength, BufferedBodySource source, int unused) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }
}
