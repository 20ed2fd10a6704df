// Used by Exchange: finds exchanges for a call and remembers the last failure (trackFailure).
package dev.melnotra.internal;

import java.io.IOException;

public class ExchangeFinder {
    public IOException lastFailure;

    public void trackFailure(IOException e) {
        lastFailure = e;
    }
}
