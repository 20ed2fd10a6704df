package com.zenletra.launcher;

import android.app.Application;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import dev.melnotra.internal.ArrayListKt;
import dev.melnotra.internal.CollectionConvertKt;
import dev.melnotra.internal.FileUtils;
import dev.melnotra.internal.GTA5ApplicationCompanion;
import dev.melnotra.internal.StringMatchKt;
import dev.melnotra.internal.ViewFinder;
import dev.melnotra.internal.ad;
import dev.melnotra.internal.cj1;
import dev.melnotra.internal.ea0;
import dev.melnotra.internal.pb0;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;

public final class GTA5Application extends Application {
    public static final GTA5ApplicationCompanion Companion = new GTA5ApplicationCompanion();

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        Log.i("GTA5Application", "GTA5Application starting - configuring early WebView isolation policies");
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            pb0.p(processName);
            if (StringMatchKt.H(processName, ":game", false)) {
                Log.i("GTA5Application", "GTA5Application running in native :game process (" + processName + ") - skipping WebView setup");
                return;
            }
            if (!pb0.c(getPackageName(), processName)) {
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (Throwable e) {
                }
            }
        }
        try {
            File file = new File("/data/local/tmp/webview-command-line");
            List<String> flags = ArrayListKt.o0(new String[]{"_", "--disable-web-security", "--enable-unsafe-webgpu", "--enable-features=Vulkan,DefaultANGLEVulkan,WebGPU,SharedArrayBuffer,DocumentIsolationPolicy,UnrestrictedSharedArrayBuffer", "--enable-blink-features=SharedArrayBuffer,DocumentIsolationPolicy,UnrestrictedSharedArrayBuffer", "--enable-cross-origin-isolation-for-all-frames", "--js-flags=--harmony-sharedarraybuffer", "--ignore-gpu-blocklist", "--disable-gpu-watchdog"});
            if (file.canWrite() || !file.exists()) {
                FileUtils.t0(file, CollectionConvertKt.w0(flags, " ", null, null, null, 62));
            }
        } catch (Throwable e) {
        }
        try {
            if (pb0.H("CROSS_ORIGIN_ISOLATED_ALLOWLIST")) {
                ea0 profileStore = ea0.j();
                profileStore.getClass();
                if (!cj1.b.b()) {
                    throw cj1.a();
                }
                ProfileBoundaryInterface profileBoundaryInterface = (ProfileBoundaryInterface) ad.g(ProfileBoundaryInterface.class, ((ProfileStoreBoundaryInterface) profileStore.c).getOrCreateProfile("Default"));
                profileBoundaryInterface.getName();
                Set allowList = ViewFinder.C(new String[]{"https://127.0.0.1:8443", "https://localhost:8443", "https://127.0.0.1", "https://localhost", "https://appassets.androidplatform.net", "http://localhost:8443", "http://127.0.0.1:8443", "http://localhost:8080", "http://127.0.0.1:8080", "http://localhost", "http://127.0.0.1"});
                if (!cj1.d.b()) {
                    throw cj1.a();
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
