// Used by Exchange: the codec that reads a response over a connection.
package dev.melnotra.internal;

import java.io.IOException;

public interface CodecFinder {
    iw0 connection();

    long contentLength(bz0 response) throws IOException;

    StreamSource openStream(bz0 response) throws IOException;

    az0 readResponseHeaders(boolean expectContinue) throws IOException;
}
