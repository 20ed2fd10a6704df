/*
 * Receives calls from page script in a WebView through its @JavascriptInterface methods. It logs
 * engine status reports and forwards errors and missing WebGPU to MainActivity, and it also
 * supplies a device description, haptic feedback and crash logging. The vibrator service is looked
 * up once at construction and may be null.
 */
package com.zenletra.launcher;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.webkit.JavascriptInterface;

import dev.melnotra.internal.WebGPUBridgeCompanion;
import kotlin.jvm.internal.Intrinsics;

public final class WebGPUBridge {
    /**
     * Target of error forwarding. WebView invokes these interface methods on a background thread,
     * not the main thread.
     */
    public final MainActivity activity;
    public final Vibrator vibrator;
    public static final WebGPUBridgeCompanion Companion = new WebGPUBridgeCompanion();

    public WebGPUBridge(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        Object systemService = activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Null when the service is absent or is not a Vibrator; vibrate then does nothing.
        this.vibrator = systemService instanceof Vibrator ? (Vibrator) systemService : null;
    }

    @JavascriptInterface
    public final void onEngineReady() {
        Log.i("WebGPUBridge", "[ENGINE READY] WebAssembly & WebGPU pipeline initialized.");
    }

    @JavascriptInterface
    public final void onEngineError(String errorText) {
        Intrinsics.checkNotNullParameter(errorText, "errorText");
        Log.e("WebGPUBridge", "[ENGINE ERROR] ".concat(errorText));
        this.activity.handleEngineError(errorText);
    }

    @JavascriptInterface
    public final void onWebGPUUnavailable(String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        Log.w("WebGPUBridge", "[WEBGPU RESTRICTED] ".concat(reason));
        this.activity.handleWebGPURestrictedInWebView(reason);
    }

    @JavascriptInterface
    public final String getDeviceModel() {
        // Produces text of the form "<manufacturer> <model> (Android <release>, API <sdk level>)".
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ", API " + Build.VERSION.SDK_INT + ")";
    }

    @JavascriptInterface
    public final void vibrate(long durationMs) {
        try {
            // API 26 and later use VibrationEffect; older releases use the plain duration call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Vibrator vibrator = this.vibrator;
                if (vibrator == null) {
                    return;
                }
                // createOneShot rejects a duration of zero or less with IllegalArgumentException,
                // which the catch below logs instead of throwing into the page.
                vibrator.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE));
                return;
            }
            Vibrator legacyVibrator = this.vibrator;
            if (legacyVibrator != null) {
                legacyVibrator.vibrate(durationMs);
            }
        } catch (Exception e) {
            Log.w("WebGPUBridge", "Vibrate error: " + e.getMessage());
        }
    }

    @JavascriptInterface
    public final void logCrash(String thread, String errorText) {
        Intrinsics.checkNotNullParameter(thread, "thread");
        Intrinsics.checkNotNullParameter(errorText, "errorText");
        // Only logs; unlike onEngineError it does not notify the activity.
        Log.e("WebGPUBridge", "[ENGINE CRASH] Thread: " + thread + " -> " + errorText);
    }
}
