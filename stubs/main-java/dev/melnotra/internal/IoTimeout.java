// Used by FramedStreamSource: marks the start and end of a timed read.
package dev.melnotra.internal;

public class IoTimeout {
    public long enteredAt;

    public void enter() {
        enteredAt = System.nanoTime();
    }

    public void exit() {
        enteredAt = 0;
    }
}
