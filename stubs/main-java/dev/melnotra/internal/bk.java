// Used by Exchange: finds exchanges for a call and remembers the last failure (d).
package dev.melnotra.internal;

import java.io.IOException;

public class bk {
    public IOException lastFailure;

    public void d(IOException e) {
        lastFailure = e;
    }
}
