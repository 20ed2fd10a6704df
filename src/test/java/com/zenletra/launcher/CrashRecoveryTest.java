/*
 * Drives the launcher's recovery after a launch that never reached its first frame. Setup marks
 * the game data complete and creates the .startup_launching marker, so starting the launcher shows
 * the recovery dialog, and chooseInRecoveryDialog clicks one of its buttons. The positive button
 * copies the newest Save_Backups folder into Profiles, or falls back to safe mode with a toast
 * when there is none; the negative button applies safe mode. Most tests then find GameActivity as
 * the next activity started.
 */
package com.zenletra.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import dev.melnotra.DynamicResolutionManager;
import dev.melnotra.GameActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** After a launch that died before its first frame, the launcher offers a save restore or safe mode, then launches. */
@RunWith(RobolectricTestRunner.class)
public class CrashRecoveryTest {
    private Context context;
    private File gameDataDir;
    private File saveDir;

    @Before
    public void crashedLaunch() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // External files dir when the platform offers one, else the internal one; safe mode must
        // write settings.xml under this base, not under the internal path.
        File base = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        gameDataDir = new File(base, "game_data");
        saveDir = new File(gameDataDir, "saves/userdata/Documents/Rockstar Games/GTA V");
        PlayTest.markDataComplete(context, gameDataDir);
        // The marker stands for a launch that died early; the first-frame test deletes it to start
        // an ordinary launch.
        new File(context.getFilesDir(), ".startup_launching").createNewFile();
    }

    /**
     * Slots of one repeated byte, so a restored slot shows which backup it came from; 2048 bytes
     * is above the more-than-1000-byte floor of WalkPredicate.SAVE_ENTRY.
     */
    private static byte[] save(int fill) {
        byte[] bytes = new byte[2048];
        Arrays.fill(bytes, (byte) fill);
        return bytes;
    }

    private void backup(String name, byte[] slot, long modified) throws Exception {
        File dir = new File(saveDir, "Save_Backups/" + name);
        new File(dir, "0F74F4C4").mkdirs();
        Files.write(new File(dir, "0F74F4C4/SGTA50000").toPath(), slot);
        // Set last, because creating the subfolder inside the folder would move its modification
        // time again.
        dir.setLastModified(modified);
    }

    private R2DownloaderActivity chooseInRecoveryDialog(int button) {
        R2DownloaderActivity activity = PlayTest.startLauncher(context);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("recovery dialog shown", dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // The click's work is posted to the main looper; idling runs it (copy, toast, starting the
        // game) before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void restoreCopiesTheNewestBackupIntoProfilesAndStartsTheGame() throws Exception {
        // The second backup is later by both name and modification time (2_000_000_000_000 ms
        // against 1_000_000_000_000), so it is the one restored and the slot must hold save(2).
        backup("backup_20260101_100000", save(1), 1_000_000_000_000L);
        backup("backup_20260102_100000", save(2), 2_000_000_000_000L);
        R2DownloaderActivity activity = chooseInRecoveryDialog(DialogInterface.BUTTON_POSITIVE);

        assertArrayEquals(save(2), Files.readAllBytes(new File(saveDir, "Profiles/0F74F4C4/SGTA50000").toPath()));
        assertEquals("dev.melnotra.GameActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restoreBringsBackTheSaveOfTheLastLaunchThatReachedItsFirstFrame() throws Exception {
        File slot = new File(saveDir, "Profiles/0F74F4C4/SGTA50000");
        slot.getParentFile().mkdirs();
        Files.write(slot.toPath(), save(1));
        new File(context.getFilesDir(), ".startup_launching").delete();
        R2DownloaderActivity launcher = PlayTest.startLauncher(context);
        PlayTest.play(launcher);
        // Building GameActivity from the launcher's intent and idling lets it reach its first
        // frame, which is when the clean save(1) is copied into Save_Backups.
        Robolectric.buildActivity(GameActivity.class, PlayTest.nextGameStart(launcher)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        File backups = new File(saveDir, "Save_Backups");
        assertEquals("the first frame backs up the clean save", 1, backups.list().length);

        // The save is damaged, and the next launch dies before its first frame
        Files.write(slot.toPath(), save(9));
        // This play starts the game intent but no GameActivity is built, so there is no first
        // frame: the damaged save(9) is never backed up and the next launcher start offers
        // recovery.
        PlayTest.play(launcher);
        assertNotNull(PlayTest.nextGameStart(launcher));
        assertEquals("no backup of the damaged save", 1, backups.list().length);

        chooseInRecoveryDialog(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(save(1), Files.readAllBytes(slot.toPath()));
    }

    @Test
    public void safeModeWritesItsSettingsInTheGameDataFolder() throws Exception {
        R2DownloaderActivity activity = chooseInRecoveryDialog(DialogInterface.BUTTON_NEGATIVE);

        SharedPreferences prefs = context.getSharedPreferences("gta5_launcher_prefs", Context.MODE_PRIVATE);
        // Safe mode: custom preset at 0.5 render scale, 3 GB heap and a 30 fps cap.
        assertEquals("CUSTOM", prefs.getString("graphics_preset_mode", null));
        assertEquals(0.5f, prefs.getFloat("graphics_custom_scale", 0f), 0f);
        assertEquals(3, prefs.getInt("graphics_heap_gb", 0));
        assertEquals(30, prefs.getInt("graphics_fps_limit", 0));
        assertTrue(new File(saveDir, "settings.xml").isFile());
        assertFalse(new File(context.getFilesDir(), "game_data/saves/userdata/Documents/Rockstar Games/GTA V/settings.xml").exists());
        android.content.Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("dev.melnotra.GameActivity", started.getComponent().getClassName());
        GameActivity game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
        // resolution is private, so reflection reads the DynamicResolutionManager the game screen
        // built and checks it starts at the safe-mode scale.
        Field resolution = GameActivity.class.getDeclaredField("resolution");
        resolution.setAccessible(true);
        assertEquals("the game starts at 540p", 0.5f, ((DynamicResolutionManager) resolution.get(game)).getActiveScale(), 0f);
    }

    @Test
    public void restoreWithoutBackupFallsBackToSafeMode() throws Exception {
        // No backup exists in this test, so the positive button falls back to safe mode, shown by
        // the toast and the CUSTOM preset.
        R2DownloaderActivity activity = chooseInRecoveryDialog(DialogInterface.BUTTON_POSITIVE);

        assertEquals("No previous save backup found. Launching in Safe Mode...", ShadowToast.getTextOfLatestToast());
        assertEquals("CUSTOM", context.getSharedPreferences("gta5_launcher_prefs", Context.MODE_PRIVATE).getString("graphics_preset_mode", null));
        assertEquals("dev.melnotra.GameActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
