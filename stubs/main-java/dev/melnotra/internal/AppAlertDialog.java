// Serves CodecDialogHelper: AppCompat's AlertDialog, with its controller fields and theme lookup made
// reachable (they aren't public there).
package dev.melnotra.internal;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;

public class AppAlertDialog extends AlertDialog {
    public final DialogController controller = new DialogController(this);

    public AppAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /** A theme id is kept; 0 takes the context theme's alertDialogTheme. */
    public static int resolveDialogTheme(Context context, int theme) {
        if (((theme >>> 24) & 0xff) >= 1) {
            return theme;
        }
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, value, true);
        return value.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DialogController c = controller;
        setCustomTitle(c.customTitleView);
        setTitle(c.title);
        setIcon(c.icon);
        setMessage(c.message);
        if (c.listView != null) {
            c.listView.setAdapter(c.adapter);
            if (c.checkedItem > -1) {
                c.listView.setItemChecked(c.checkedItem, true);
                c.listView.setSelection(c.checkedItem);
            }
        }
        // Unlike AppCompat's AlertDialog, where the controller installs content after
        // super.onCreate, this pushes the controller's fields through public setters before it.
        setView(c.view != null ? c.view : c.listView);
        super.onCreate(savedInstanceState);
    }
}
