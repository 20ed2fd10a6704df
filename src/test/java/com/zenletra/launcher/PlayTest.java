/*
 * Covers what happens between tapping Play and the game screen starting; each test starts with
 * game data already marked complete. The launcher copies the engine runtime on a background
 * dispatcher, so tests poll with idleUntil and nextGameStart instead of asserting right after the
 * click. A stamp file under b/ holding the app version stamp decides whether the copy runs again.
 * The tests also check the launch sentinel, the written settings file, mirroring between save
 * slots 00 and 15, and that a failed copy shows an error and starts nothing.
 */
package com.zenletra.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import dev.melnotra.DeviceProfiler;
import dev.melnotra.GameActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Play with complete data copies the engine runtime once per app version and starts the game screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private Context context;
    private File gameDataDir;
    private File marker;

    @Before
    public void completeData() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Same storage choice as the activity-side tests: external files when available, else
        // internal.
        File base = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        gameDataDir = new File(base, "game_data");
        // The stamp file whose content is compared against getAppVersionStamp.
        marker = new File(gameDataDir, "b/.runtime_complete");
        markDataComplete(context, gameDataDir);
    }

    static void markDataComplete(Context context, File gameDataDir) throws Exception {
        gameDataDir.mkdirs();
        Files.write(new File(gameDataDir, ".download_complete_100").toPath(), "100".getBytes(StandardCharsets.UTF_8));
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences("gta5_launcher_prefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean("gta5_all_chunks_verified_100", true);
        for (int i = 1; i <= 8; i++) {
            // Each chunk gets both a marker file and a preference flag, for chunks 1 through 8.
            new File(gameDataDir, ".chunk_" + i + "_completed").createNewFile();
            editor.putBoolean("chunk_" + i + "_completed", true);
        }
        // Synchronous, so the flags are stored before any activity is built.
        editor.commit();
    }

    static R2DownloaderActivity startLauncher(Context context) {
        // Resolves the package's MAIN/LAUNCHER entry, so the activity starts as it would from the
        // home screen.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(R2DownloaderActivity.class, launch).setup().get();
    }

    static void play(R2DownloaderActivity activity) {
        // Calls the Play handler directly, without going through a button.
        activity.onPlayClicked();
    }

    /** Runs the main looper until the condition holds (the runtime copy runs on a background dispatcher). */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls for at most 10 seconds of wall-clock time, idling the main looper between checks
        // so results posted from the background reach the UI. If the time runs out it returns
        // quietly after one last idle, and the caller's own asserts report the failure.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextGameStart(R2DownloaderActivity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        // The array lets the lambda keep the intent it saw. getNextStartedActivity removes the
        // intent from Robolectric's queue, so it must be captured on the check that finds it. The
        // result is null after a timeout.
        idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void playCopiesTheRuntimeOnceAndStartsTheGame() throws Exception {
        R2DownloaderActivity activity = startLauncher(context);
        activity.binding.btnResumeStory.performClick();
        Intent game = nextGameStart(activity);

        assertNotNull("the game screen starts", game);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(gameDataDir.getAbsolutePath(), game.getStringExtra(GameActivity.EXTRA_DATA_DIR));
        File wasm = new File(gameDataDir, "b/8b0b5899ed/game.wasm");
        assertTrue("runtime copied", wasm.isFile());
        // The stamp must equal the current app version stamp exactly, with nothing added.
        assertEquals(activity.getAppVersionStamp(), new String(Files.readAllBytes(marker.toPath()), StandardCharsets.UTF_8));
        assertTrue("settings file written",
                new File(gameDataDir, "saves/userdata/Documents/Rockstar Games/GTA V/settings.xml").isFile());
        File sentinel = new File(context.getFilesDir(), ".startup_launching");
        assertTrue("launch sentinel written", sentinel.isFile());
        // The game screen's first frame clears it
        Robolectric.buildActivity(GameActivity.class, game).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("sentinel cleared on the first frame", sentinel.exists());

        // A second Play with the stamp in place launches without copying again
        wasm.delete();
        activity.binding.btnResumeStory.performClick();
        assertNotNull(nextGameStart(activity));
        assertFalse("no second copy", wasm.exists());
    }

    /** Taps Play in a freshly started menu and waits for the game screen to start. */
    private void playFromTheMenu() throws InterruptedException {
        R2DownloaderActivity activity = startLauncher(context);
        activity.binding.btnResumeStory.performClick();
        assertNotNull(nextGameStart(activity));
    }

    /** Two distinct saves of the given size; the first byte tells them apart. */
    static byte[] save(int size, int mark) {
        // Only the first byte is set; for example, save(2000, 2) is 2000 bytes starting with 2
        // followed by zeros.
        byte[] bytes = new byte[size];
        bytes[0] = (byte) mark;
        return bytes;
    }

    static File profileSlot(File gameDataDir, String name) {
        return new File(gameDataDir, "saves/userdata/Documents/Rockstar Games/GTA V/Profiles/DEFAULT/" + name);
    }

    static void writeSlot(File slot, byte[] bytes, long modified) throws Exception {
        slot.getParentFile().mkdirs();
        Files.write(slot.toPath(), bytes);
        // The modification time is what marks one slot as newer than the other.
        slot.setLastModified(modified);
    }

    @Test
    public void playMirrorsTheNewestSaveOverAnOlderOneOfTheSameSize() throws Exception {
        long now = System.currentTimeMillis();
        // Slot 00 is a day old and slot 15 an hour old, both 2000 bytes, so Play must copy slot
        // 15's bytes over slot 00.
        writeSlot(profileSlot(gameDataDir, "SGTA50000"), save(2000, 1), now - 86_400_000L);
        writeSlot(profileSlot(gameDataDir, "SGTA50015"), save(2000, 2), now - 3_600_000L);
        playFromTheMenu();

        assertArrayEquals("slot 00 holds the newest save", save(2000, 2), Files.readAllBytes(profileSlot(gameDataDir, "SGTA50000").toPath()));
    }

    @Test
    public void playKeepsNewerProgressInSlot00OverAnOlderSlot15() throws Exception {
        long now = System.currentTimeMillis();
        // Now slot 00 is newer (an hour) and larger (3000 against 2000), so it keeps its bytes and
        // slot 15 receives them; mirroring also happens across different sizes.
        writeSlot(profileSlot(gameDataDir, "SGTA50015"), save(2000, 1), now - 86_400_000L);
        writeSlot(profileSlot(gameDataDir, "SGTA50000"), save(3000, 2), now - 3_600_000L);
        playFromTheMenu();

        assertArrayEquals("slot 00 keeps its progress", save(3000, 2), Files.readAllBytes(profileSlot(gameDataDir, "SGTA50000").toPath()));
        assertArrayEquals("slot 15 gets it too", save(3000, 2), Files.readAllBytes(profileSlot(gameDataDir, "SGTA50015").toPath()));
    }

    @Test
    public void playRewritesElementFormQualityTagsOfTheGameDataSettings() throws Exception {
        // Puts TextureQuality in element form with a text value into the default settings that
        // ship with the game data; the settings written at Play must carry it as an attribute.
        String base = DeviceProfiler.DEFAULT_MOBILE_SETTINGS_XML
                .replace("<TextureQuality value=\"0\" />", "<TextureQuality>2</TextureQuality>");
        File defaults = new File(gameDataDir, "data/x64/data/settings.xml");
        defaults.getParentFile().mkdirs();
        Files.write(defaults.toPath(), base.getBytes(StandardCharsets.UTF_8));
        playFromTheMenu();

        File settings = new File(gameDataDir, "saves/userdata/Documents/Rockstar Games/GTA V/settings.xml");
        Element graphics = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(settings)
                .getElementsByTagName("graphics").item(0);
        assertTrue(((Element) graphics.getElementsByTagName("TextureQuality").item(0)).hasAttribute("value"));
    }

    @Test
    public void aStaleStampCopiesAgain() throws Exception {
        marker.getParentFile().mkdirs();
        // Any stamp different from the current one has to trigger a fresh copy.
        Files.write(marker.toPath(), "0.9-0".getBytes(StandardCharsets.UTF_8));
        R2DownloaderActivity activity = startLauncher(context);
        play(activity);

        assertNotNull(nextGameStart(activity));
        assertTrue(new File(gameDataDir, "b/8b0b5899ed/game.wasm").isFile());
        assertEquals(activity.getAppVersionStamp(), new String(Files.readAllBytes(marker.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFailedCopyShowsTheErrorAndStartsNothing() throws Exception {
        // A file where the runtime folder belongs: nothing can be written under it
        Files.write(new File(gameDataDir, "b").toPath(), new byte[] {1});
        R2DownloaderActivity activity = startLauncher(context);
        play(activity);

        // With an empty argument the formatted message is just the fixed prefix, so startsWith
        // matches whatever error detail follows it.
        String error = context.getString(R.string.r2_copy_error, "");
        idleUntil(() -> activity.binding.statusText.getText().toString().startsWith(error));
        assertTrue(activity.binding.statusText.getText().toString().startsWith(error));
        // A failed copy must leave no started activity and no launch sentinel behind.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(context.getFilesDir(), ".startup_launching").exists());
    }
}
