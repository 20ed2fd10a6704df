// Used by Exchange: the connection was shut down.
package dev.melnotra.internal;

import java.io.IOException;

public class kk extends IOException {
}
