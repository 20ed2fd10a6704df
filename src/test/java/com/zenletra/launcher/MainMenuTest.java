/*
 * Starts R2DownloaderActivity the way the home screen would. It then checks the intro overlay, the
 * mode tabs, and how the settings, music and quit buttons behave before and after the intro ends.
 * startLauncher is package-visible and reused by other test classes. It registers a 60-second
 * media entry for the intro resource, finds the activity among the MAIN/LAUNCHER entries and fails
 * if it is absent. While splashShown is true the menu buttons have no effect. A tap on the
 * overlay, dismissSplash or a player error each end the intro.
 */
package com.zenletra.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import dev.melnotra.internal.GameMode;
import dev.melnotra.internal.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The launcher started from its MAIN/LAUNCHER entry, the intro and the menu. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /** Starts the launcher as the home screen would, with an intro the player can decode (60 s). */
    static R2DownloaderActivity startLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        // ShadowMediaPlayer cannot prepare a source it has no info for; MediaInfo(60000, 0) gives
        // a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.intro),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        for (ResolveInfo entry : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            if (entry.activityInfo.name.equals(R2DownloaderActivity.class.getName())) {
                // Copies the action and category and names the resolved class, so the activity
                // receives the same intent a launcher would send.
                Intent intent = new Intent(launcher).setClassName(context, entry.activityInfo.name);
                R2DownloaderActivity activity = Robolectric.buildActivity(R2DownloaderActivity.class, intent).setup().get();
                // Runs the intro work that setup posted, so tests start with the overlay already
                // showing.
                shadowOf(Looper.getMainLooper()).idle();
                return activity;
            }
        }
        throw new AssertionError("the launcher is no MAIN/LAUNCHER entry");
    }

    @Test
    public void startSkipTheIntroAndSwitchToOnline() {
        R2DownloaderActivity activity = startLauncher();
        assertTrue(activity.splashShown);
        assertEquals(View.VISIBLE, activity.binding.layoutIntroOverlay.getVisibility());

        // A tap skips the intro, hides the overlay and moves focus to the resume button of the
        // Story card.
        activity.binding.layoutIntroOverlay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.splashShown);
        assertEquals(View.GONE, activity.binding.layoutIntroOverlay.getVisibility());
        assertTrue(activity.binding.btnResumeStory.isFocused());
        assertEquals(View.VISIBLE, activity.binding.cardStoryMode.getVisibility());

        // The Online tab switches gameMode, swaps the visible card and pops a coming-soon dialog
        // that its own close button dismisses.
        activity.binding.tabOnline.performClick();
        assertEquals(GameMode.ONLINE, activity.gameMode);
        assertEquals(View.VISIBLE, activity.binding.cardOnlineMode.getVisibility());
        assertEquals(View.GONE, activity.binding.cardStoryMode.getVisibility());
        Dialog comingSoon = ShadowDialog.getLatestDialog();
        assertTrue(comingSoon.isShowing());
        comingSoon.findViewById(ViewIds.btnCloseComingSoon).performClick();
        assertFalse(comingSoon.isShowing());

        activity.binding.tabSandbox.performClick();
        assertEquals(View.VISIBLE, activity.binding.cardSandboxMode.getVisibility());
        assertEquals(View.GONE, activity.binding.cardOnlineMode.getVisibility());
    }

    @Test
    public void settingsMusicAndQuitWaitForTheIntroToEnd() {
        R2DownloaderActivity activity = startLauncher();
        // During the intro all three clicks are ignored: nothing starts, the music flag is
        // unchanged, and the activity keeps running.
        activity.binding.btnSettings.performClick();
        activity.binding.btnToggleMusic.performClick();
        activity.binding.btnQuit.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The default of true means an unset flag reads as music on, so this passes only if
        // nothing was written as false.
        assertTrue(activity.prefs.getBoolean("menu_music_enabled", true));
        assertFalse(activity.isFinishing());

        activity.dismissSplash();
        activity.binding.btnToggleMusic.performClick();
        // Only once the intro is gone does the toggle store false and relabel the button.
        assertFalse(activity.prefs.getBoolean("menu_music_enabled", true));
        assertEquals(activity.getString(R.string.menu_music_off), activity.binding.btnToggleMusic.getText().toString());
        activity.binding.btnSettings.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.binding.btnQuit.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPlayerErrorEndsTheIntro() {
        R2DownloaderActivity activity = startLauncher();
        assertNotNull(activity.preLaunchPlayer);
        // Fires the shadow player's error listener; the activity must end the intro and release
        // its player, leaving the field null.
        shadowOf(activity.preLaunchPlayer).invokeErrorListener(1, -1004);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.splashShown);
        assertNull(activity.preLaunchPlayer);
        assertEquals(View.GONE, activity.binding.layoutIntroOverlay.getVisibility());
    }
}
