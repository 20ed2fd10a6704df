/*
 * Tests the achievements dialog opened from the launcher's achievements card. One test writes
 * saves/achievements.json with two unlocked ids and checks the summary counts, the UNLOCKED and
 * LOCKED tabs and tap-to-reveal on a hidden locked entry; the other checks the hint and empty list
 * when no file exists. Text lookups use FriendsOverlayTest.find, which matches by prefix, and rows
 * reads the row titles of the current tab in display order.
 */
package dev.melnotra.internal;

import static dev.melnotra.internal.FriendsOverlayTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenletra.launcher.R2DownloaderActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AchievementsDialogTest {

    private static Dialog open(R2DownloaderActivity activity) {
        activity.findViewById(ViewIds.cardStoryAchievements).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** Titles of the rows in the list, in order. */
    private static String rows(Dialog dialog) {
        // Climbs three parents from the first "Story Milestone" title to reach the list, then
        // takes each row's second child's first child as its title, so the helper depends on that
        // nesting of the row layout.
        ViewGroup list = (ViewGroup) find(root(dialog), "Story Milestone").getParent().getParent().getParent();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) ((ViewGroup) ((ViewGroup) list.getChildAt(i)).getChildAt(1)).getChildAt(0);
            titles.append(titles.length() > 0 ? ", " : "").append(title.getText());
        }
        return titles.toString();
    }

    @Test
    public void cardShowsTwoUnlockedInCountsAndTabsAndRevealsHiddenLockedOnTap() throws Exception {
        R2DownloaderActivity activity = Robolectric.buildActivity(R2DownloaderActivity.class).setup().get();
        File saves = new File(activity.getFilesDir(), "saves");
        saves.mkdirs();
        Files.write(new File(saves, "achievements.json").toPath(),
                "{\"unlocked\":{\"3\":{\"unlocked_at\":1700000000},\"33\":{}}}".getBytes(StandardCharsets.UTF_8));
        Dialog dialog = open(activity);

        // Two of 34 is 5.88%, shown as 5%, so the percentage is rounded down; one of the two
        // unlocked is a story entry, giving Story Mode 1 / 32.
        assertNotNull(find(root(dialog), "2 / 34 Unlocked (5%)  •  Story Mode: 1 / 32"));
        assertEquals(View.GONE, find(root(dialog), "Launch Story Mode once").getVisibility());
        find(root(dialog), "UNLOCKED (2)").performClick();
        assertEquals("Story Milestone 3, Online Milestone 1", rows(dialog));

        find(root(dialog), "LOCKED (32)").performClick();
        String locked = rows(dialog);
        // LOCKED lists 34 minus the 2 unlocked, 32 titles, without the unlocked story milestone 3.
        assertEquals(32, locked.split(", ").length);
        assertEquals(-1, locked.indexOf("Story Milestone 3,"));
        TextView hidden = find(root(dialog), "Hidden Achievement — Tap to reveal details");
        ((View) hidden.getParent().getParent()).performClick();
        assertEquals("Reach story milestone 8.", hidden.getText().toString());
    }

    @Test
    public void withoutSaveFileShowsHintAndNoneUnlocked() {
        R2DownloaderActivity activity = Robolectric.buildActivity(R2DownloaderActivity.class).setup().get();
        Dialog dialog = open(activity);

        // With no save file the "Launch Story Mode once" hint is visible, no row is unlocked and
        // no unlocked badge is shown.
        assertEquals(View.VISIBLE, find(root(dialog), "Launch Story Mode once").getVisibility());
        find(root(dialog), "UNLOCKED (0)").performClick();
        assertNotNull(find(root(dialog), "No achievements unlocked yet."));
        assertNull(find(root(dialog), "✓ UNLOCKED"));
    }
}
