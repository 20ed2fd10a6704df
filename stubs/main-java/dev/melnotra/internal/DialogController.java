// Serves CodecDialogHelper: AppCompat's AlertController (its fields aren't public). AppAlertDialog
// hands the fields on to its real controller when it is created.
package dev.melnotra.internal;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.R;

public final class DialogController {
    public final AppAlertDialog dialog;
    public View customTitleView;
    public CharSequence title;
    public TextView titleView;
    public Drawable icon;
    public int iconId;
    public ImageView iconView;
    public CharSequence message;
    public TextView messageView;
    /**
     * Fixed here, whereas AlertController reads these layouts from the dialog theme.
     */
    public int listLayout = R.layout.abc_select_dialog_material;
    public int singleChoiceItemLayout = R.layout.select_dialog_singlechoice_material;
    public int listItemLayout = R.layout.select_dialog_item_material;
    public ListAdapter adapter;
    public int checkedItem = -1;
    public ListView listView;
    public View view;
    public int viewLayoutResId;
    public boolean viewSpacingSpecified;

    public DialogController(AppAlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Passed straight to the dialog, unlike AlertController, which stores it.
     */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(which, text, listener);
    }
}
