/*
 * Handles a click by one of two actions chosen by kind. Kind 0 reveals an achievement's
 * description in a text view and recolours it. Every other kind vibrates, dismisses an alert
 * dialog and then runs a proceed callback. The three Object fields are cast differently in each
 * branch, so their runtime types must match the kind passed to the constructor.
 */
package dev.melnotra.internal;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zenletra.launcher.R2DownloaderActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    public ActionClickListener(Object owner, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object extraValue = this.extra;
        Object payloadValue = this.payload;
        Object ownerValue = this.owner;
        switch (i) {
            case 0:
                AchievementsDialog achievementsDialog = (AchievementsDialog) ownerValue;
                Achievement listItem = (Achievement) payloadValue;
                TextView textView = (TextView) extraValue;
                Intrinsics.checkNotNullParameter(achievementsDialog, "this$0");
                Intrinsics.checkNotNullParameter(listItem, "$item");
                Intrinsics.checkNotNullParameter(textView, "$descView");
                // The text and colour change only when add reports the id as newly added, so
                // further clicks on an already revealed item do nothing.
                if (achievementsDialog.revealedIds.add(listItem.id)) {
                    textView.setText(listItem.description);
                    textView.setTextColor(-4670264);
                    return;
                }
                return;
            default:
                R2DownloaderActivity activity = (R2DownloaderActivity) ownerValue;
                AlertDialog dialog = (AlertDialog) payloadValue;
                Function0 onProceed = (Function0) extraValue;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(onProceed, "$onProceed");
                activity.vibrate(20L);
                // Dismissing first means the callback runs with the dialog already closed.
                dialog.dismiss();
                onProceed.invoke();
                return;
        }
    }
}
