package dev.melnotra.internal;

/**
 * Fades a panel's content in or out (PanelController).
 */
public class PanelFader {
    public int lastMode;
    public boolean lastShow;

    public void animate(int mode, boolean show) {
        lastMode = mode;
        lastShow = show;
    }
}
