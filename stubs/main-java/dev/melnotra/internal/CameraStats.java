package dev.melnotra.internal;

/**
 * Frame counts of a camera over 2-second windows (DispatchRunnable kind 2).
 */
public class CameraStats {
    public int frameCount;
    public int freezeCount;
    public Object events;
    public Object helper;
}
