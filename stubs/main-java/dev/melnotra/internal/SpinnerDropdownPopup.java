package dev.melnotra.internal;

import android.content.Context;
import android.widget.ListPopupWindow;

/**
 * A spinner's drop-down list popup (SpinnerDropdownHelper).
 */
public class SpinnerDropdownPopup extends ListPopupWindow implements TouchPopup {
    public final PopupView popupView;

    public SpinnerDropdownPopup(Context context) {
        super(context);
        this.popupView = new PopupView(context);
    }

    @Override
    public PopupView getPopupView() {
        return isShowing() ? popupView : null;
    }
}
