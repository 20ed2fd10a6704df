/*
 * Prepares WebView state when the application process starts, before any WebView is created. On
 * Android P and later it skips all of this in a process whose name ends with ":game", and gives
 * other secondary processes their own WebView data directory. It then tries to write a WebView
 * command-line flag file. When the installed WebView supports it, it also sets a cross-origin
 * isolation allowlist of local origins on the default profile. Each step runs in its own try
 * block, so a failure in one does not stop the next.
 */
package com.zenletra.launcher;

import android.app.Application;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import androidx.webkit.ProfileStore;
import androidx.webkit.WebViewFeature;
import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;

import dev.melnotra.internal.FileUtils;
import dev.melnotra.internal.GTA5ApplicationCompanion;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public final class GTA5Application extends Application {
    public static final GTA5ApplicationCompanion Companion = new GTA5ApplicationCompanion();

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        Log.i("GTA5Application", "GTA5Application starting - configuring early WebView isolation policies");
        // Application.getProcessName exists only from API 28, so older devices go straight to the
        // flag file and allowlist steps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            Intrinsics.checkNotNull(processName);
            if (StringsKt.endsWith(processName, ":game", false)) {
                Log.i("GTA5Application", "GTA5Application running in native :game process (" + processName + ") - skipping WebView setup");
                return;
            }
            // Android forbids two processes from sharing one WebView data directory, so every
            // process but the main one, which is named after the package, uses its process name as
            // the suffix. The call must happen before that process first uses WebView.
            if (!Intrinsics.areEqual(getPackageName(), processName)) {
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (Throwable e) {
                }
            }
        }
        try {
            File file = new File("/data/local/tmp/webview-command-line");
            List<String> flags = CollectionsKt.listOf(new String[]{"_", "--enable-unsafe-webgpu", "--enable-features=Vulkan,DefaultANGLEVulkan,WebGPU,SharedArrayBuffer,DocumentIsolationPolicy,UnrestrictedSharedArrayBuffer", "--enable-blink-features=SharedArrayBuffer,DocumentIsolationPolicy,UnrestrictedSharedArrayBuffer", "--enable-cross-origin-isolation-for-all-frames", "--js-flags=--harmony-sharedarraybuffer", "--ignore-gpu-blocklist", "--disable-gpu-watchdog"});
            // The file is written when it is absent or writable; an existing read-only file is
            // left as it is, and any failure is ignored.
            if (file.canWrite() || !file.exists()) {
                // The flags are joined with single spaces into one line that starts with the "_"
                // token.
                FileUtils.writeText(file, String.join(" ", flags), Charsets.UTF_8);
            }
        } catch (Throwable e) {
        }
        try {
            // The check uses the androidx WebViewFeature name; when the feature is unsupported,
            // only a warning is logged.
            if (WebViewFeature.isFeatureSupported("CROSS_ORIGIN_ISOLATED_ALLOWLIST")) {
                ProfileStore.getInstance();
                if (!WebViewFeatureInternal.MULTI_PROFILE.isSupported()) {
                    throw WebViewFeatureInternal.getUnsupportedOperationException();
                }
                ProfileBoundaryInterface profileBoundaryInterface = (ProfileBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(ProfileBoundaryInterface.class, ((ProfileStoreBoundaryInterface) WebViewGlueCommunicator.getFactory().getProfileStore()).getOrCreateProfile("Default"));
                profileBoundaryInterface.getName();
                // The allowlist covers loopback and localhost over http and https, on default
                // ports and on 8080 and 8443, plus one further https origin.
                Set allowList = SetsKt.setOf(new String[]{"https://127.0.0.1:8443", "https://localhost:8443", "https://127.0.0.1", "https://localhost", "https://appassets.androidplatform.net", "http://localhost:8443", "http://127.0.0.1:8443", "http://localhost:8080", "http://127.0.0.1:8080", "http://localhost", "http://127.0.0.1"});
                // Each unsupported internal feature throws UnsupportedOperationException, which
                // lands in the outer catch and is logged as an error rather than crashing startup.
                if (!WebViewFeatureInternal.CROSS_ORIGIN_ISOLATED_ALLOWLIST.isSupported()) {
                    throw WebViewFeatureInternal.getUnsupportedOperationException();
                }
                profileBoundaryInterface.setCrossOriginIsolatedAllowList(allowList);
                Log.i("GTA5Application", "Successfully enabled CROSS_ORIGIN_ISOLATED_ALLOWLIST in Application.onCreate: " + allowList);
            } else {
                Log.w("GTA5Application", "CROSS_ORIGIN_ISOLATED_ALLOWLIST not supported by this WebView version");
            }
        } catch (Throwable e) {
            Log.e("GTA5Application", "Error setting cross-origin isolated allowlist in Application.onCreate", e);
        }
    }
}
