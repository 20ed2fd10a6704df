/*
 * Only WebRTC EglRenderer's name, locks and counters; it renders nothing.
 */
package dev.melnotra.internal;

/**
 * Frame statistics of an EGL renderer (DispatchRunnable kind 9).
 */
public class EglRenderer {
    public final String name;
    public final Object statsLock = new Object();
    public final Object renderLock = new Object();
    public long statsStartTime;
    public long frameTimeNs = Long.MAX_VALUE;
    public int framesReceived;

    public EglRenderer(String name) {
        this.name = name;
    }

    public static String averageTime(long totalNs, int count) {
        return count <= 0 ? "NA" : java.util.concurrent.TimeUnit.NANOSECONDS.toMicros(totalNs / count) + " us";
    }
}
