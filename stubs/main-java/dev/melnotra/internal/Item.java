package dev.melnotra.internal;

/**
 * An item an OwnerRef releases (DispatchRunnable kind 15).
 */
public class Item {
    public Object callback;
    public Object data;
    public boolean released;

    public void release(boolean force) {
        released = true;
    }
}
