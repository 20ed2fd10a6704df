package dev.melnotra.internal;

import android.graphics.Color;

import com.zenletra.launcher.R2DownloaderActivity;
import com.zenletra.launcher.SettingsActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Test Ping, run on a background dispatcher: one HEAD request to the download mirror the launcher
 * keeps in its prefs, with the activity's HTTP client. The round trip or the failure is shown in
 * tvPingStatus on the UI thread.
 */
public final class PingCloudflareJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SettingsActivity activity;

    public PingCloudflareJob(SettingsActivity activity, Continuation<? super Unit> continuation) {
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        String url = activity.prefs.getString(R2DownloaderActivity.MIRROR_URL_KEY, null);
        String status;
        int color;
        if (url == null || url.trim().isEmpty()) {
            status = "NO DOWNLOAD MIRROR SET";
            color = Color.RED;
        } else {
            long start = System.nanoTime();
            try (Response response = SettingsActivity.getHttpClient(activity).newCall(new Request.Builder().url(url.trim()).head().build()).execute()) {
                long ms = (System.nanoTime() - start) / 1000000L;
                status = "MIRROR REACHED: " + ms + " MS (HTTP " + response.code() + ")";
                color = -13710223;
            } catch (Exception e) {
                status = "PING FAILED: " + e.getMessage();
                color = Color.RED;
            }
        }
        String text = status;
        int textColor = color;
        activity.runOnUiThread(() -> {
            activity.binding.tvPingStatus.setText(text);
            activity.binding.tvPingStatus.setTextColor(textColor);
        });
        return Unit.INSTANCE;
    }
}
