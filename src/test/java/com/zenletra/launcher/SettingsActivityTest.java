/*
 * Robolectric tests that drive the settings screen through its bound views and check what each
 * control leaves behind: values in the "gta5_launcher_prefs" preferences, config.json copies in
 * three folders, settings.xml under the game's save path, and the widget state seen when the
 * screen is opened again. Tests use either open, which builds the screen with no intent, or
 * openFromMenu, which gets there through the launcher's intro and Settings button. prefs opens the
 * same preference file the screen writes, so asserts read real saved state. The ping check runs a
 * local HTTP server and polls the main looper until the status text changes.
 */
package com.zenletra.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * setup() runs create, start and resume, so the widgets already hold whatever the preferences
     * contain; each call makes a new instance, which is how a second call after a save shows the
     * saved choices.
     */
    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** The launcher's menu, once the intro ends, starts Settings from its Settings button. */
    static SettingsActivity openFromMenu() {
        R2DownloaderActivity launcher = MainMenuTest.startLauncher();
        // Dismissing the intro posts work to the main looper, and idle runs it before the Settings
        // button is pressed.
        launcher.binding.layoutIntroOverlay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        launcher.binding.btnSettings.performClick();
        // getNextStartedActivity returns the intent recorded by startActivity without launching
        // anything, so the test builds Settings from that same intent after checking its target
        // class.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private static SharedPreferences prefs(Activity activity) {
        // Mode 0 is MODE_PRIVATE; if this name differed from the screen's file, every assert would
        // read an empty store.
        return activity.getSharedPreferences("gta5_launcher_prefs", 0);
    }

    @Test
    public void saveAndApplyWritesPrefsAndConfigFilesAndReopensWithThem() throws Exception {
        SettingsActivity activity = openFromMenu();
        // a fresh install: no game data folder yet
        File gameDir = new File(activity.getExternalFilesDir(null), "game_data");
        // Preset High, 60 FPS and Invert Y are each set away from their defaults, so the saved
        // values prove the clicks were stored.
        activity.binding.btnPresetHigh.performClick();
        activity.binding.btnFps60.performClick();
        activity.binding.swInvertY.performClick();
        activity.binding.btnSaveApply.performClick();

        SharedPreferences prefs = prefs(activity);
        assertEquals("HIGH", prefs.getString(SettingsActivity.KEY_PRESET_MODE, null));
        assertEquals(60, prefs.getInt(SettingsActivity.KEY_FPS_LIMIT, 0));
        assertTrue(prefs.getBoolean(SettingsActivity.KEY_INVERT_Y, false));
        // Save and Apply writes and then finishes the screen, which differs from Reset Defaults in
        // the next test.
        assertTrue(activity.isFinishing());
        JSONObject config = new JSONObject(FilesKt.readText(new File(gameDir, "config.json"), Charsets.UTF_8));
        assertEquals(60, config.getInt("fps_limit"));
        // Only lengths are compared: the config.json under files, under external files and under
        // game_data must all be the same size.
        assertEquals(new File(activity.getFilesDir(), "config.json").length(), new File(gameDir, "config.json").length());
        assertEquals(new File(activity.getExternalFilesDir(null), "config.json").length(), new File(gameDir, "config.json").length());
        // The nested saves path is written even though game_data was absent before the click, so
        // the save creates the folders it needs.
        assertTrue(new File(gameDir, "saves/userdata/Documents/Rockstar Games/GTA V/settings.xml").isFile());

        SettingsActivity reopened = open();
        assertTrue(reopened.binding.swInvertY.isChecked());
        // Selection is read back through text color: a selected preset or FPS button is drawn
        // black, an unselected one is not.
        assertEquals(Color.BLACK, reopened.binding.btnPresetHigh.getCurrentTextColor());
        assertEquals(Color.BLACK, reopened.binding.btnFps60.getCurrentTextColor());
        assertNotEquals(Color.BLACK, reopened.binding.btnFps30.getCurrentTextColor());
    }

    @Test
    public void resetDefaultsRestoresWidgetsWithoutSavingOrClosing() {
        SettingsActivity activity = open();
        activity.binding.sliderSensitivity.setValue(2.0f);
        activity.binding.swInvertY.setChecked(true);
        activity.binding.swHapticFeedback.setChecked(false);
        activity.binding.btnPresetUltra.performClick();

        activity.binding.btnResetDefaults.performClick();

        // The delta of 0 means the slider must be back at exactly 1.0.
        assertEquals(1.0f, activity.binding.sliderSensitivity.getValue(), 0f);
        assertFalse(activity.binding.swInvertY.isChecked());
        assertTrue(activity.binding.swHapticFeedback.isChecked());
        // presetMode is reset to "AUTO" in memory only, which is why the preference key checked
        // below stays absent.
        assertEquals("AUTO", activity.presetMode);
        assertFalse(activity.isFinishing());
        assertFalse(prefs(activity).contains(SettingsActivity.KEY_PRESET_MODE));
    }

    @Test
    public void eachBottomAndDiagnosticButtonRunsItsOwnAction() throws Exception {
        SettingsActivity activity = open();
        // Reset Driver drops a custom driver
        prefs(activity).edit().putString("custom_vulkan_driver_path", "/nowhere/lib.so").commit();
        activity.binding.btnResetDriver.performClick();
        assertFalse(prefs(activity).contains("custom_vulkan_driver_path"));
        assertEquals("System Default Vulkan Driver", activity.binding.tvActiveDriver.getText().toString());
        assertFalse(activity.isFinishing());

        // Export Log asks for a document and copies the log into it
        FilesKt.writeText(new File(activity.getFilesDir(), "melnotra.log"), "engine log line\n", Charsets.UTF_8);
        activity.binding.btnExportLog.performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.getAction());
        File exported = new File(activity.getCacheDir(), "exported.log");
        // receiveResult plays the document picker's answer back; pointing it at a file in the
        // cache folder lets the test read the copied log.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(exported)));
        assertEquals("engine log line\n", FilesKt.readText(exported, Charsets.UTF_8));

        // Test Ping reaches the mirror kept in the launcher's prefs
        HttpServer mirror = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mirror.createContext("/", exchange -> {
            // A length of -1 sends status 200 with no body, which is all the status text needs to
            // show "HTTP 200".
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        mirror.start();
        try {
            prefs(activity).edit().putString(R2DownloaderActivity.MIRROR_URL_KEY, "http://127.0.0.1:" + mirror.getAddress().getPort()).commit();
            activity.binding.btnTestPing.performClick();
            // The status is captured before the click and waited on until it differs, since the
            // result does not appear synchronously with the click.
            String status = waitForStatusChange(activity, activity.binding.tvPingStatus.getText().toString());
            assertTrue(status, status.startsWith("MIRROR REACHED") && status.contains("HTTP 200"));
        } finally {
            // Stopping in finally with no delay frees the port even when the status assert fails.
            mirror.stop(0);
        }

        // Cancel closes without saving
        activity.binding.btnCancel.performClick();
        assertTrue(activity.isFinishing());
        // Cancel finishes without writing the preset key, unlike Save and Apply.
        assertFalse(prefs(activity).contains(SettingsActivity.KEY_PRESET_MODE));
    }

    private static String waitForStatusChange(SettingsActivity activity, String before) throws InterruptedException {
        // Polls every 20 ms, running main looper tasks each time, and gives up after 10 000 ms of
        // uptime; on timeout it returns the unchanged text, which the caller's assert then prints
        // as its message.
        long end = SystemClock.uptimeMillis() + 10000;
        String now = before;
        while (now.equals(before) && end > SystemClock.uptimeMillis()) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            now = activity.binding.tvPingStatus.getText().toString();
        }
        return now;
    }

    @Test
    public void showFpsSwitchesMirrorEachOther() {
        SettingsActivity activity = open();
        // Checking either Show FPS switch drives the other one, in both directions.
        activity.binding.swShowFps.setChecked(true);
        assertTrue(activity.binding.swShowFpsGraphics.isChecked());
        activity.binding.swShowFpsGraphics.setChecked(false);
        assertFalse(activity.binding.swShowFps.isChecked());
    }

    @Test
    public void gamepadShouldersWrapAroundTheFiveTabs() {
        SettingsActivity activity = open();
        // From tab 0, L1 wraps back to tab 4 (credits); R1 from tab 4 wraps forward to tab 0
        // (graphics), and only the selected tab's panel is visible.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L1));
        assertEquals(4, activity.selectedTab);
        assertEquals(View.VISIBLE, activity.binding.panelCredits.getVisibility());
        assertEquals(View.GONE, activity.binding.panelGraphics.getVisibility());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R1));
        assertEquals(0, activity.selectedTab);
        assertEquals(View.VISIBLE, activity.binding.panelGraphics.getVisibility());
    }

    @Test
    public void verifyAssetsCountsChunkMarkersAndFlags() throws Exception {
        SettingsActivity activity = open();
        File gameDir = new File(activity.getExternalFilesDir(null), "game_data");
        gameDir.mkdirs();
        // Chunks count from two sources: hidden ".chunk_N_completed" files in game_data and
        // "chunk_N_completed" booleans in prefs; here 2 files plus 1 flag gives 3/8.
        new File(gameDir, ".chunk_1_completed").createNewFile();
        new File(gameDir, ".chunk_2_completed").createNewFile();
        prefs(activity).edit().putBoolean("chunk_3_completed", true).commit();
        activity.binding.btnVerifyAssets.performClick();
        assertEquals("STORY ASSETS INTEGRITY: 3/8 CHUNKS VERIFIED", ShadowToast.getTextOfLatestToast());

        // Files 4 to 8 bring the total to 8 while chunk 3 still comes only from the flag, so a
        // chunk counts when either source marks it, and 8/8 adds "(100% INSTALLED)".
        for (int chunk = 4; chunk <= 8; chunk++) {
            new File(gameDir, ".chunk_" + chunk + "_completed").createNewFile();
        }
        activity.binding.btnVerifyAssets.performClick();
        assertEquals("STORY ASSETS INTEGRITY: 8/8 CHUNKS VERIFIED (100% INSTALLED)", ShadowToast.getTextOfLatestToast());
    }
}
