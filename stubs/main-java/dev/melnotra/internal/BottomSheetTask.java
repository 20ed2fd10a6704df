package dev.melnotra.internal;

/**
 * A posted settle step of a bottom sheet (DispatchRunnable kind 1).
 */
public class BottomSheetTask {
    public boolean posted;
    public Object sheet;
}
