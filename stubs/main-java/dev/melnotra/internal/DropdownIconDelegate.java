package dev.melnotra.internal;

/**
 * A dropdown's end icon: when its popup was last shown, whether the popup state is stale, and the
 * toggle that shows or hides it (ViewTouchListener kind 0).
 */
public abstract class DropdownIconDelegate {
    public long popupActivatedAt;
    public boolean popupDirty;

    public abstract void togglePopup();
}
