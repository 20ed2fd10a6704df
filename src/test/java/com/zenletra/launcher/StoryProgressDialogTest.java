/*
 * Tests the story progress dialog opened from the launcher's Progress card, with and without
 * synced data. One test writes saves/story_progress.json and three files in the game's DEFAULT
 * profile folder, then checks the figures, money and slot names shown, the backup result and the
 * close button; the other checks the placeholders and the disabled backup button when nothing
 * exists. texts flattens every TextView in the dialog into one newline-separated string for
 * substring asserts, and button finds a view by its exact text so it can be clicked.
 */
package com.zenletra.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dev.melnotra.internal.SaveGameManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The story progress dialog of the Progress card. */
@RunWith(RobolectricTestRunner.class)
public class StoryProgressDialogTest {

    private static String texts(View view) {
        // Appends each TextView's text and a newline, depth first in child order, with no
        // visibility check, so a label and its value in adjacent views read as "73%\nStory
        // Missions".
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static TextView button(View view, String text) {
        // Returns the first exact match in depth-first order, or null; callers click the result
        // directly, so a missing button fails as a NullPointerException.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Dialog openProgress(R2DownloaderActivity activity) {
        // The splash is dismissed first so the card click reaches its listener; idle then runs the
        // posted work that shows the dialog, which getLatestDialog returns.
        activity.dismissSplash();
        activity.binding.cardStoryBottomSlot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theDialogShowsTheSyncedFiguresAndBacksUpTheSaves() throws Exception {
        R2DownloaderActivity activity = MainMenuTest.startLauncher();
        File saves = new File(activity.getFilesDir(), "saves");
        saves.mkdirs();
        // Money values are stored as plain numbers; 1234567 is shown as "$1,234,567" with grouping
        // separators.
        Files.write(new File(saves, "story_progress.json").toPath(), ("{\"progress\":72.5,\"missionsDone\":50,\"missionsTotal\":69,"
                + "\"syncedAt\":1765000000,\"goldMedals\":12,\"storyMissions\":73,\"heists\":60,\"strangers\":40,\"hobbies\":25,"
                + "\"collectibles\":10,\"stunts\":5,\"michael\":1234567,\"franklin\":250000,\"trevor\":99}").getBytes(StandardCharsets.UTF_8));
        File profile = new File(SaveGameManager.getGtaSaveDir(activity.gameDataDir), "Profiles/DEFAULT");
        profile.mkdirs();
        // Two save slots and one .bak copy: the slot line lists only SGTA50000 and SGTA50015,
        // tagging the latter as the auto-save, so the .bak file is left out.
        Files.write(new File(profile, "SGTA50000").toPath(), new byte[2000]);
        Files.write(new File(profile, "SGTA50015").toPath(), new byte[2000]);
        Files.write(new File(profile, "SGTA50015.bak").toPath(), new byte[2000]);

        Dialog dialog = openProgress(activity);
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("72.5% Complete  \u2022  Missions: 50 / 69"));
        assertTrue(shown, shown.contains("Gold Medals: 12"));
        assertFalse(shown, shown.contains("Not synced yet"));
        assertTrue(shown, shown.contains("73%\nStory Missions"));
        assertTrue(shown, shown.contains("MICHAEL\n$1,234,567"));
        assertTrue(shown, shown.contains("SGTA50000  \u2022  SGTA50015  (Auto-Save)"));

        button(dialog.getWindow().getDecorView(), "BACKUP SAVES").performClick();
        shown = texts(dialog.getWindow().getDecorView());
        // The backup status appears in the same dialog, so the texts are collected again after the
        // click.
        assertTrue(shown, shown.contains("Backup saved: backup_"));
        button(dialog.getWindow().getDecorView(), "\u2715 CLOSE").performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutProgressOrSavesTheDialogShowsTheUnsyncedState() {
        Dialog dialog = openProgress(MainMenuTest.startLauncher());
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Launch Story Mode once to sync save progress"));
        assertTrue(shown, shown.contains("Synced: Not synced yet"));
        // An unsynced character's money shows an em dash instead of a value.
        assertTrue(shown, shown.contains("MICHAEL\n\u2014"));
        assertTrue(shown, shown.contains("No SGTA5 save slots found yet"));
        assertFalse(button(dialog.getWindow().getDecorView(), "BACKUP SAVES").isEnabled());
    }
}
