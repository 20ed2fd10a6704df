// Used by FramedStreamSource (through FramedConnection): the peer's HTTP/2 settings.
package dev.melnotra.internal;

public final class FrameSettings {
    public int windowSize = 65535;

    public int initialWindowSize() {
        return windowSize;
    }
}
