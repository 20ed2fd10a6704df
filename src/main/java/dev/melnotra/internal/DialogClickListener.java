/*
 * Action 0 dismisses the story progress dialog. Any other action writes a safety backup of the
 * game data folder and reports the outcome in the slots text, leaving the dialog open.
 */
package dev.melnotra.internal;

import android.view.View;

import com.zenletra.launcher.R2DownloaderActivity;

import java.io.File;

/** Buttons of the story progress dialog: 0 closes it, 1 backs up the saves and shows the result. */
public final class DialogClickListener implements View.OnClickListener {
    public final StoryDialogHelper storyDialog;
    public final int action;

    public DialogClickListener(StoryDialogHelper storyDialog, int action) {
        this.storyDialog = storyDialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            storyDialog.dialog.dismiss();
            return;
        }
        // The dialog's context must be an R2DownloaderActivity or this cast throws; a null result
        // from createSafetyBackup is shown as the failure message.
        File backup = SaveGameManager.createSafetyBackup(((R2DownloaderActivity) storyDialog.context).gameDataDir);
        storyDialog.slotsView.setText(backup != null ? "Backup saved: " + backup.getName() : "Backup failed \u2014 no save data found.");
    }
}
