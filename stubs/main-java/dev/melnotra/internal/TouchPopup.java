package dev.melnotra.internal;

/**
 * A popup that touches can be forwarded to (ForwardingTouchListener).
 */
public interface TouchPopup {
    boolean isShowing();

    void dismiss();

    PopupView getPopupView();
}
