// Used by Exchange: a stream reset by the peer, with its HTTP/2 error code b.
package dev.melnotra.internal;

import java.io.IOException;

public class a71 extends IOException {
    public final int b;

    public a71(int b) {
        super("stream was reset: " + b);
        this.b = b;
    }
}
