// Used by Exchange: the codec that reads a response over a connection.
package dev.melnotra.internal;

import java.io.IOException;

public interface CodecFinder {
    HttpConnection connection();

    long contentLength(HttpResponse response) throws IOException;

    StreamSource openStream(HttpResponse response) throws IOException;

    ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException;
}
