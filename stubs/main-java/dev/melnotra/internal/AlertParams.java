// Serves CodecDialogHelper: AppCompat's AlertController.AlertParams (its fields aren't public), the
// settings an alert dialog is built from.
package dev.melnotra.internal;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/**
 * Holds only part of AppCompat's AlertParams; there are no item array, cursor, multi-choice,
 * cancel or dismiss listener fields to carry.
 */
public final class AlertParams {
    public final Context context;
    public final LayoutInflater inflater;
    public View customTitleView;
    public CharSequence title;
    public Drawable icon;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
    public ListAdapter adapter;
    public boolean singleChoice;
    public int checkedItem = -1;
    public DialogInterface.OnClickListener itemClickListener;
    public View view;
    public boolean cancelable = true;
    public DialogInterface.OnKeyListener onKeyListener;

    public AlertParams(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
