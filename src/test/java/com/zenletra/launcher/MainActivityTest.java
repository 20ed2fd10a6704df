/*
 * Exercises MainActivity's HTTP server on loopback port 8443 and its WebView asset proxy, after
 * seeding the files and preference flags that mark game data as complete. Every test that needs
 * the activity goes through start(), which keeps the controller so the @After hook can tear the
 * activity down before the next test binds the same port. Requests go through small
 * HttpURLConnection helpers. A raw socket is used instead when the path must reach the server
 * exactly as written. Responses that are checked for isolation must carry the same-origin opener
 * and require-corp embedder headers. Without the markers, the activity hands off to the launcher
 * instead.
 */
package com.zenletra.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    /**
     * Runs pause, stop and destroy so the activity can release what it opened. Tests that never
     * called start() leave controller null and skip this.
     */
    @After
    public void stopServer() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private File gameData() {
        File external = context.getExternalFilesDir(null);
        // Falls back to internal storage when getExternalFilesDir returns null.
        return new File(external != null ? external : context.getFilesDir(), "game_data");
    }

    /** The markers the downloader writes when every chunk is in place. */
    private void markDataComplete() throws Exception {
        File gameData = gameData();
        gameData.mkdirs();
        Files.write(new File(gameData, ".download_complete_100").toPath(), "100".getBytes());
        android.content.SharedPreferences.Editor e =
                context.getSharedPreferences("gta5_launcher_prefs", Context.MODE_PRIVATE).edit();
        e.putBoolean("gta5_all_chunks_verified_100", true);
        // Flags for chunks 1 through 8 are written alongside the overall verified flag and the
        // marker file.
        for (int i = 1; i <= 8; i++) e.putBoolean("chunk_" + i + "_completed", true);
        // commit writes synchronously, unlike apply, so the flags are stored before the activity
        // is built and reads them.
        e.commit();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static HttpURLConnection get(String path, String range) throws Exception {
        // openConnection sends nothing yet; the request goes out on the first getResponseCode or
        // stream read, so callers can still change the method or headers.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8443" + path).openConnection();
        if (range != null) c.setRequestProperty("Range", range);
        return c;
    }

    private static byte[] body(HttpURLConnection c) throws Exception {
        // HttpURLConnection throws from getInputStream for status 400 and above, so the error
        // stream is read there; a response without a body gives an empty array.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return in == null ? new byte[0] : in.readAllBytes();
    }

    private static void assertIsolated(HttpURLConnection c) {
        assertEquals("same-origin", c.getHeaderField("Cross-Origin-Opener-Policy"));
        assertEquals("require-corp", c.getHeaderField("Cross-Origin-Embedder-Policy"));
    }

    @Test
    public void startServesTheGamePageAndItsDataOverLoopback() throws Exception {
        markDataComplete();
        File data = new File(gameData(), "data");
        data.mkdirs();
        byte[] bytes = new byte[100];
        // Each byte equals its offset, so any slice read back reveals where it came from: range
        // 10-19 must start with 10 and end with 19.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        Files.write(new File(data, "x64a.rpf").toPath(), bytes);

        // MainActivity is a launcher entry of its own
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        boolean listed = false;
        for (android.content.pm.ResolveInfo info : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            // ORs over every launcher entry, so the order of entries does not matter.
            listed |= info.activityInfo.name.equals(MainActivity.class.getName());
        }
        assertTrue(listed);

        MainActivity activity = start();
        String url = shadowOf(activity.<android.webkit.WebView>findViewById(dev.melnotra.internal.ViewIds.gameWebView)).getLastLoadedUrl();
        // Only the prefix is compared because the t= value changes between runs.
        assertTrue(url, url.startsWith("http://127.0.0.1:8443/index.html?mode=story&t="));

        HttpURLConnection page = get("/index.html", null);
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(body(page), StandardCharsets.UTF_8).contains("AndroidNative"));
        assertIsolated(page);

        HttpURLConnection wasm = get("/b/8b0b5899ed/game.wasm", null);
        assertEquals(200, wasm.getResponseCode());
        assertEquals("application/wasm", wasm.getContentType());
        assertEquals(0x61, body(wasm)[1]); // "\0asm"
        assertIsolated(wasm);

        // HTTP byte ranges include both ends, so 10-19 is 10 bytes, answered with 206 and a
        // Content-Range naming the full length of 100.
        HttpURLConnection part = get("/data/x64a.rpf", "bytes=10-19");
        assertEquals(206, part.getResponseCode());
        assertEquals("bytes 10-19/100", part.getHeaderField("Content-Range"));
        byte[] got = body(part);
        assertEquals(10, got.length);
        assertEquals(10, got[0]);
        assertEquals(19, got[9]);
        assertIsolated(part);

        HttpURLConnection missing = get("/b/8b0b5899ed/nothing.js", null);
        assertEquals(404, missing.getResponseCode());
        assertIsolated(missing);
        HttpURLConnection missingData = get("/data/nothing.rpf", null);
        assertEquals(404, missingData.getResponseCode());
        // A batch-style query under /data is answered like a missing file, still with the
        // isolation headers.
        HttpURLConnection batch = get("/data/batch?files=x64a.rpf", null);
        assertEquals(404, batch.getResponseCode());
        assertIsolated(batch);

        HttpURLConnection options = get("/index.html", null);
        // The method can change here because no request has been sent yet; the preflight gets 204
        // with no body and the allowed methods listed.
        options.setRequestMethod("OPTIONS");
        assertEquals(204, options.getResponseCode());
        assertIsolated(options);
        assertEquals("GET, HEAD, OPTIONS", options.getHeaderField("Access-Control-Allow-Methods"));

        // The WebView's requests go through the proxy to the server, with the isolation headers
        WebResourceResponse proxied = activity.handleAppAssetProxy(request("https://appassets.androidplatform.net/data/x64a.rpf"));
        assertNotNull(proxied);
        assertEquals(200, proxied.getStatusCode());
        Map<String, String> headers = proxied.getResponseHeaders();
        assertEquals("isolate-and-require-corp", headers.get("Document-Isolation-Policy"));
        assertEquals("require-corp", headers.get("Cross-Origin-Embedder-Policy"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        proxied.getData().transferTo(out);
        assertEquals(100, out.size());
    }

    /**
     * A minimal sub-resource GET with no request headers, so the proxy sees no Range.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void onlyTheGamePagesOwnOriginMayReadTheServer() throws Exception {
        markDataComplete();
        MainActivity activity = start();
        Uri page = Uri.parse(shadowOf(activity.<android.webkit.WebView>findViewById(dev.melnotra.internal.ViewIds.gameWebView)).getLastLoadedUrl());
        HttpURLConnection c = get("/index.html", null);
        assertEquals(200, c.getResponseCode());
        assertEquals(page.getScheme() + "://" + page.getEncodedAuthority(), c.getHeaderField("Access-Control-Allow-Origin"));
        assertIsolated(c);
    }

    @Test
    public void incompleteDataSendsTheUserToTheLauncher() {
        // No markers are seeded, so the activity starts R2DownloaderActivity and finishes itself.
        MainActivity activity = start();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(R2DownloaderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dotDotPathStaysInTheDataFolder() throws Exception {
        markDataComplete();
        new File(gameData(), "data").mkdirs();
        // The file sits in game_data's parent, two levels above data, which is exactly where
        // /data/../../secret.txt points.
        File outside = new File(gameData().getParentFile(), "secret.txt");
        Files.write(outside.toPath(), "outside".getBytes());
        start();
        // A raw request line, so no client tidies the path
        try (Socket s = new Socket("127.0.0.1", 8443)) {
            OutputStream o = s.getOutputStream();
            // Connection: close makes the server end the stream, so readAllBytes returns instead
            // of waiting on a kept-alive socket.
            o.write("GET /data/../../secret.txt HTTP/1.1\r\nHost: 127.0.0.1\r\nConnection: close\r\n\r\n".getBytes());
            o.flush();
            String answer = new String(s.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(answer, answer.startsWith("HTTP/1.1 404"));
            // Checking both the status and the absence of the file's text catches a 404 whose body
            // still leaks the content.
            assertFalse(answer.contains("outside"));
        }
    }

    @Test
    public void engineErrorShowsInTheStatusText() throws Exception {
        markDataComplete();
        MainActivity activity = start();
        android.webkit.WebView webView = activity.findViewById(dev.melnotra.internal.ViewIds.gameWebView);
        // Fetches the object registered under the AndroidNative name and calls it as the page's
        // script would.
        WebGPUBridge bridge = (WebGPUBridge) shadowOf(webView).getJavascriptInterface("AndroidNative");
        bridge.onEngineError("WebGPU device lost");
        // Any UI update the bridge posts is applied before the status text is read.
        ShadowLooper.idleMainLooper();
        android.widget.TextView status = activity.findViewById(dev.melnotra.internal.ViewIds.tvEngineStatus);
        assertEquals("WebGPU device lost", status.getText().toString());
    }
}
