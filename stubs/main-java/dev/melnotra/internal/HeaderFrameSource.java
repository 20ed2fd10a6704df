// Used by HpackReader (through BufferedByteSource): the bytes of a header block, one at a time.
package dev.melnotra.internal;

import java.io.EOFException;

public interface HeaderFrameSource {
    byte nextByte() throws EOFException;
}
