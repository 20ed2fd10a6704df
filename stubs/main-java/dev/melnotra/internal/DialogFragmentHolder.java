package dev.melnotra.internal;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * A dialog and its dismiss listener (DispatchRunnable kind 6).
 */
public class DialogFragmentHolder {
    public Dialog dialog;
    public DialogInterface.OnDismissListener onDismissListener;
}
