/*
 * Two static hooks share the launcher preference file. enableSafeMode writes low-cost graphics
 * preferences, resets the graphics driver and regenerates the game's settings XML.
 * clearLaunchSentinel deletes the sentinel file and zeroes the crash counter. Each hook catches
 * and logs any Exception, so a failure part way through leaves the earlier steps applied.
 */
package dev.melnotra.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zenletra.launcher.R2DownloaderActivity;
import com.zenletra.launcher.driver.DriverInstaller;

import dev.melnotra.DeviceProfiler;
import dev.melnotra.GameActivity;

import java.io.File;

/**
 * Startup crash recovery: applies safe-mode graphics settings and clears the
 * launch sentinel once the game has rendered its first frame.
 */
public abstract class StartupWatchdog {

    private static final String TAG = "StartupWatchdog";
    /**
     * Sentinel file name under the app's files directory; this class only deletes it.
     */
    private static final String FILE_SENTINEL = ".startup_launching";
    /**
     * Preference key for the crash counter, which clearLaunchSentinel resets to 0.
     */
    private static final String PREF_WATCHDOG = "startup_crash_count";

    public static void enableSafeMode(R2DownloaderActivity activity) {
        try {
            // apply() writes asynchronously, so these values are visible in memory at once but may
            // reach disk after the later steps run.
            SharedPreferences.Editor editor = activity.getSharedPreferences("gta5_launcher_prefs", Context.MODE_PRIVATE).edit();
            editor.putString("graphics_preset_mode", "CUSTOM");
            editor.putFloat("graphics_custom_scale", 0.50f);  // 540p
            editor.putInt("graphics_heap_gb", 3);
            editor.putInt("graphics_fps_limit", 30);
            editor.putBoolean("graphics_phone_graphics", true);
            editor.putBoolean("graphics_phone_lod", true);
            editor.putBoolean("gta5_drs_enabled", true);
            editor.putBoolean("graphics_frame_generation", false);
            editor.apply();

            // Revert to the default graphics driver
            DriverInstaller.INSTANCE.resetToDefault(activity);

            File gameDataDir = activity.gameDataDir;
            // The profile for the settings XML uses the BATTERY_SAVER tier and the same 0.50f
            // value stored above as graphics_custom_scale.
            DeviceProfiler.GraphicsProfile profile = new DeviceProfiler.GraphicsProfile(
                    DeviceProfiler.ProfileTier.BATTERY_SAVER, 0.50f,
                    true, true,
                    30, 3,
                    "Normal", "Normal",
                    "Normal", "Normal",
                    "Normal", "Normal",
                    "Disabled", false,
                    0.5f, 0.1f, 0.1f
            );
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            // The larger side is taken as width and the smaller as height, so the XML gets
            // landscape dimensions whatever the current rotation; for example, a 1080 x 2400
            // portrait screen yields 2400 x 1080.
            int screenW = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            int screenH = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            DeviceProfiler.writeSettingsXml(gameDataDir, profile, screenW, screenH);

            Log.i(TAG, "Safe Mode settings applied (540p, 3GB Heap, Stock Vulkan)");
        } catch (Exception e) {
            Log.e(TAG, "Failed to apply Safe Mode settings", e);
        }
    }

    /**
     * Deletes the launch sentinel and resets the startup crash counter.
     */
    public static void clearLaunchSentinel(GameActivity activity) {
        try {
            File sentinel = new File(activity.getFilesDir(), FILE_SENTINEL);
            // The crash counter below is zeroed whether or not the sentinel file is present.
            if (sentinel.exists()) {
                sentinel.delete();
                Log.i(TAG, "Launch sentinel cleared: first frame rendered successfully");
            }
            // Uses the same preference file as enableSafeMode.
            activity.getSharedPreferences("gta5_launcher_prefs", Context.MODE_PRIVATE)
                    .edit().putInt(PREF_WATCHDOG, 0).apply();
        } catch (Exception e) {
            Log.w(TAG, "Could not clear launch sentinel", e);
        }
    }
}
