// Serves CodecDialogHelper: a point in time resolveIndex compares against.
package dev.melnotra.internal;

public final class TimeMark {
    public long time;
}
