// Used by Exchange: a response body source that reads at most its content length for an exchange.
package dev.melnotra.internal;

public class ResponseBodySource {
    public final Exchange exchange;
    public final StreamSource source;
    public final long contentLength;

    public ResponseBodySource(Exchange exchange, StreamSource source, long contentLength) {
        this.exchange = exchange;
        this.source = source;
        this.contentLength = contentLength;
    }
}
