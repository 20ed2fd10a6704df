/*
 * Tests the launcher's game-data download against servers on this machine: MirrorServer serving a
 * folder, or a MockWebServer replaying scripted responses. The mirror URL reaches the activity
 * through its dialog, or through MIRROR_URL_KEY and wifi_only_download written to prefs before
 * startDownload. The manifest request comes first, returning JSON chunks as manifest() builds
 * them; each chunk's zip is then fetched, resumed with a Range header when part of it is on disk,
 * and extracted under gameDataDir/data. Progress reaches the status line through main-looper work,
 * so await idles that looper until the expected status or condition shows up.
 */
package com.zenletra.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zenletra.launcher.download.DownloadForegroundService;

import dev.melnotra.stubs.MirrorServer;
import fi.iki.elonen.SimpleWebServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Mirror settings and the game-data download, against a mirror on this machine. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Started fresh for each test; it answers in the order responses were enqueued and takeRequest
     * reads requests back in that order, so each test enqueues the manifest first.
     */
    @Rule public MockWebServer mirror = new MockWebServer();

    @Test
    public void playDownloadsAndExtractsFromTheMirrorSetInItsDialog() throws Exception {
        File folder = tmp.newFolder("mirror");
        Files.write(new File(folder, "part1.zip").toPath(), zip("common/a.txt", "alpha"));
        Files.write(new File(folder, "part2.zip").toPath(), zip("b.txt", "beta"));
        // Port 0 leaves the choice of port to the system; the real one is read back for the URL.
        SimpleWebServer server = MirrorServer.start(folder, 0, true);
        try {
            String url = "http://127.0.0.1:" + server.getListeningPort();
            R2DownloaderActivity activity = launch();

            // A long press on the status line opens the mirror dialog; save the URL, Wi-Fi-only off
            longPress(activity.binding.statusText);
            AlertDialog dialog = latestDialog();
            ((EditText) dialog.findViewById(R.id.etMirrorUrl)).setText(url);
            ((CheckBox) dialog.findViewById(R.id.cbWifiOnly)).setChecked(false);
            dialog.findViewById(R.id.btnDialogSave).performClick();
            longPress(activity.binding.statusText);
            String masked = ((TextView) latestDialog().findViewById(R.id.tvMaskedUrl)).getText().toString();
            assertNotEquals(url, masked);
            assertTrue(masked, masked.startsWith(url.substring(0, 10)) && masked.endsWith(url.substring(url.length() - 4)));
            latestDialog().findViewById(R.id.btnDialogCancel).performClick();

            // Play, proceed past the battery warning, download
            activity.binding.btnResumeStory.performClick();
            // Play first shows a battery warning; proceeding from it starts the download.
            latestDialog().findViewById(R.id.btnProceedBattery).performClick();
            awaitStatus(activity, activity.getString(R.string.ready_to_launch));

            File data = new File(activity.gameDataDir, "data");
            assertEquals("alpha", read(new File(data, "common/a.txt")));
            assertEquals("beta", read(new File(data, "b.txt")));
            // Completion is recorded both in prefs and as marker files in gameDataDir, per chunk
            // and for the whole download.
            assertTrue(activity.prefs.getBoolean("chunk_1_completed", false) && activity.prefs.getBoolean("chunk_2_completed", false));
            assertTrue(new File(activity.gameDataDir, ".chunk_2_completed").exists());
            assertTrue(activity.prefs.getBoolean("gta5_all_chunks_verified_100", false));
            assertTrue(new File(activity.gameDataDir, ".download_complete_100").length() > 0);
            // The downloaded zip is removed from the temp folder after extraction.
            assertFalse(new File(activity.getTempDownloadDir(), "part1.zip").exists());
            Intent last = null;
            // Drains every service start the application saw, keeping the last; the foreground
            // service's final command must be ACTION_STOP.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) last = i;
            assertEquals(DownloadForegroundService.ACTION_STOP, last.getAction());
        } finally {
            server.stop();
        }
    }

    @Test
    public void resumesWithRangeAndRewritesWhenTheServerIgnoresIt() throws Exception {
        byte[] one = zip("one.txt", "first"), two = zip("two.txt", "second"), three = zip("three.txt", "third");
        R2DownloaderActivity activity = launch();
        // part1: 10 bytes already on disk; part2: 10 wrong bytes; part3: complete
        Files.write(new File(activity.getTempDownloadDir(), "p1.zip").toPath(), Arrays.copyOf(one, 10));
        Files.write(new File(activity.getTempDownloadDir(), "p2.zip").toPath(), new byte[10]);
        Files.write(new File(activity.getTempDownloadDir(), "p3.zip").toPath(), three);
        // A small uncompressed size; three chunks give totalSize 15.
        mirror.enqueue(manifest(5, "p1.zip", "p2.zip", "p3.zip"));
        // 206 with the bytes after the first 10: they are added to the partial p1.zip, so the
        // whole zip extracts.
        mirror.enqueue(new MockResponse().setResponseCode(206).setBody(new Buffer().write(Arrays.copyOfRange(one, 10, one.length))));
        // p2 is requested with a Range but answered 200 with the whole body, so the 10 wrong bytes
        // must be discarded and the file rewritten from its start for two.txt to extract.
        mirror.enqueue(new MockResponse().setBody(new Buffer().write(two)));
        // 416 for p3, whose local file is already complete; the chunk is still extracted, as
        // three.txt shows.
        mirror.enqueue(new MockResponse().setResponseCode(416));

        download(activity, false);
        awaitStatus(activity, activity.getString(R.string.ready_to_launch));

        // Skips the manifest request.
        mirror.takeRequest();
        // Each Range starts at the local file's length: 10 for p1 and p2, the full length for p3.
        assertEquals("bytes=10-", mirror.takeRequest().getHeader("Range"));
        assertEquals("bytes=10-", mirror.takeRequest().getHeader("Range"));
        assertEquals("bytes=" + three.length + "-", mirror.takeRequest().getHeader("Range"));
        File data = new File(activity.gameDataDir, "data");
        assertEquals("first", read(new File(data, "one.txt")));
        assertEquals("second", read(new File(data, "two.txt")));
        assertEquals("third", read(new File(data, "three.txt")));
    }

    @Test
    public void retriesAChunkAfterAFailedAttempt() throws Exception {
        R2DownloaderActivity activity = launch();
        mirror.enqueue(manifest(5, "p1.zip"));
        mirror.enqueue(new MockResponse().setResponseCode(503));
        mirror.enqueue(new MockResponse().setBody(new Buffer().write(zip("one.txt", "first"))));

        download(activity, false);
        // The 503 shows as a retry status naming attempt 2 of 3.
        awaitStatus(activity, "Network flicker: Retrying Part 1 (Attempt 2/3)");
        awaitStatus(activity, activity.getString(R.string.ready_to_launch));

        // The manifest, the failed attempt and the successful one.
        assertEquals(3, mirror.getRequestCount());
        assertEquals("first", read(new File(activity.gameDataDir, "data/one.txt")));
    }

    @Test
    public void lowStorageOpensItsDialogAndRetryAsksAgain() throws Exception {
        R2DownloaderActivity activity = launch();
        // Long.MAX_VALUE / 4 is far beyond any free space, and times one file it still fits a long
        // as totalSize. Two manifests are queued because Retry fetches it again.
        mirror.enqueue(manifest(Long.MAX_VALUE / 4, "p1.zip"));
        mirror.enqueue(manifest(Long.MAX_VALUE / 4, "p1.zip"));

        download(activity, false);
        awaitStatus(activity, "Download stopped: Insufficient storage");
        AlertDialog dialog = latestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.txtStorageShortage)).getText().length() > 0);
        dialog.findViewById(R.id.btnRetryStorage).performClick();
        assertFalse(dialog.isShowing());
        // Retry closes the dialog and starts over: a second manifest request, then a new storage
        // dialog.
        await(() -> mirror.getRequestCount() == 2 && latestDialog() != dialog, "the second storage dialog");
    }

    @Test
    public void zipEntryLeavingTheDataFolderIsRefused() throws Exception {
        R2DownloaderActivity activity = launch();
        mirror.enqueue(manifest(5, "p1.zip"));
        // The first entry points outside the data folder; it is skipped while inside.txt is still
        // extracted and the download still completes.
        mirror.enqueue(new MockResponse().setBody(new Buffer().write(zip("../escaped.txt", "bad", "inside.txt", "good"))));

        download(activity, false);
        awaitStatus(activity, activity.getString(R.string.ready_to_launch));

        assertEquals("good", read(new File(activity.gameDataDir, "data/inside.txt")));
        assertFalse(new File(activity.gameDataDir, "escaped.txt").exists());
    }

    @Test
    public void wifiOnlyWaitsOffWifi() throws Exception {
        R2DownloaderActivity activity = launch();
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // The active network reports only a cellular transport.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), cellular);
        mirror.enqueue(manifest(5, "p1.zip"));

        download(activity, true);
        awaitStatus(activity, "Download stopped: Wi-Fi disconnected");

        // Only the manifest is fetched before the Wi-Fi check stops the download, and chunk 1
        // stays incomplete.
        assertEquals(1, mirror.getRequestCount());
        assertFalse(activity.prefs.getBoolean("chunk_1_completed", false));
    }

    /**
     * Checks the activity is listed for MAIN with LAUNCHER in this package, then builds it with
     * that same intent.
     */
    private R2DownloaderActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        boolean listed = false;
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            listed |= info.activityInfo.name.equals(R2DownloaderActivity.class.getName());
        }
        assertTrue(listed);
        return Robolectric.buildActivity(R2DownloaderActivity.class, intent.setClass(context, R2DownloaderActivity.class)).setup().get();
    }

    private void download(R2DownloaderActivity activity, boolean wifiOnly) {
        String url = mirror.url("/").toString();
        // commit writes synchronously, so startDownload reads the new mirror URL and Wi-Fi flag.
        activity.prefs.edit().putString(R2DownloaderActivity.MIRROR_URL_KEY, url).putBoolean("wifi_only_download", wifiOnly).commit();
        activity.startDownload();
    }

    /**
     * Builds the JSON manifest: ids count from 1 and totalSize is chunkSize times the file count,
     * so manifest(5, "a", "b") gives
     * {"totalSize":10,"chunks":[{"id":1,"filename":"a","uncompressedSize":5},{"id":2,"filename":"b","uncompressedSize":5}]}.
     */
    private static MockResponse manifest(long chunkSize, String... files) {
        StringBuilder chunks = new StringBuilder();
        for (int i = 0; i < files.length; i++) {
            chunks.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"filename\":\"").append(files[i])
                    .append("\",\"uncompressedSize\":").append(chunkSize).append('}');
        }
        return new MockResponse().setBody("{\"totalSize\":" + chunkSize * files.length + ",\"chunks\":[" + chunks + "]}");
    }

    /**
     * Arguments come in name, text pairs; each becomes one zip entry holding the text in UTF-8,
     * and closing the stream finishes the archive before its bytes are taken.
     */
    private static byte[] zip(String... namesAndTexts) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void longPress(TextView view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the main looper a full second passes the long-press timeout, so the long click
        // fires before the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The up event keeps the down time t so it ends the same gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Runs the main looper (the download's UI steps) until the status starts with the text, for up to 15 s. */
    private static void awaitStatus(R2DownloaderActivity activity, String text) throws InterruptedException {
        await(() -> activity.binding.statusText.getText().toString().startsWith(text), "status " + text);
    }

    private static void await(BooleanSupplier condition, String what) throws InterruptedException {
        // A wall-clock deadline of 15 s; each pass runs posted UI work, then sleeps 10 ms so the
        // download's other threads can move on.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("waited for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
