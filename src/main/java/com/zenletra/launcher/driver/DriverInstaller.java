/*
 * Installs a custom Vulkan driver package on Adreno devices and decides whether it may stay in
 * use. Both install paths copy a zip into the cache, validate it with DriverPackageValidator,
 * empty and refill the custom_driver directory, then store the library path, a display name and a
 * zeroed crash count in shared preferences, which isCustomDriverActive reads back. Two guards
 * switch the driver off. One is a crash counter raised by markDriverCrashed. The other is a
 * sentinel file that markDriverTrying writes and clearDriverTrying removes;
 * checkAndRecoverDriverTrying treats a leftover sentinel as proof that the last start never
 * reached the clear.
 */
package com.zenletra.launcher.driver;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.zenletra.launcher.SettingsActivity;

import dev.melnotra.DeviceProfiler;
import dev.melnotra.internal.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.io.ByteStreamsKt;
import kotlin.text.Charsets;

import org.json.JSONException;

public final class DriverInstaller {
    /**
     * Single shared instance; the class keeps no per-instance state, so every method works only
     * from the Context it is given.
     */
    public static final DriverInstaller INSTANCE = new DriverInstaller();

    private static final String TAG = "DriverInstaller";
    public static final String KEY_CUSTOM_DRIVER_PATH = "custom_vulkan_driver_path";
    public static final String KEY_CUSTOM_DRIVER_NAME = "custom_vulkan_driver_name";
    public static final String KEY_CUSTOM_DRIVER_LIB = "custom_vulkan_driver_lib";
    public static final String KEY_LOW_LATENCY = "graphics_low_latency";
    public static final String KEY_FRAME_GENERATION = "graphics_frame_generation";
    public static final String KEY_CAS_SHARPNESS = "graphics_cas_sharpness";
    public static final String KEY_SNAPDRAGON_TURBO = "snapdragon_gpu_turbo";
    public static final String KEY_DRIVER_CRASH_COUNT = "vulkan_driver_crash_count";
    /**
     * All preferences below are read and written in this one private file, so every method sees
     * the same install record and crash count.
     */
    private static final String PREFS_NAME = "gta5_launcher_prefs";

    public static final String KEY_TILER_MODE = "graphics_tiler_mode";
    /**
     * Kept in the app files directory, outside custom_driver, so deleting the driver directory
     * does not remove it.
     */
    private static final String SENTINEL_FILE_NAME = ".driver_trying";

    private DriverInstaller() {
        super();
    }

    /**
     * Returns the same directory whether it already existed or was just created; the result of
     * mkdirs is not checked, so callers may still get a directory that could not be made.
     */
    public final File getDriverDir(Context context) {
        File driverDir = new File(context.getFilesDir(), "custom_driver");
        if (driverDir.exists()) {
            return driverDir;
        }
        driverDir.mkdirs();
        return driverDir;
    }

    /**
     * Throws before touching any files when the GPU is not Adreno, so on other devices the current
     * state is left alone.
     */
    public final DriverMetadata installDriver(final Context context, final Uri zipUri) throws IOException, JSONException {
        if (!DeviceProfiler.isAdrenoDevice()) {
            throw new IOException("Custom Vulkan drivers (Mesa Turnip) are only supported on Qualcomm Snapdragon Adreno GPUs. This device uses ARM Mali or a non-Adreno GPU.");
        }
        // The same fixed cache name is reused on every call, so each install overwrites the
        // previous temporary copy.
        File cacheZip = new File(context.getCacheDir(), "temp_driver.zip");
        try {
            try (InputStream input = context.getContentResolver().openInputStream(zipUri)) {
                // openInputStream can return null for a Uri it cannot open, which is turned into
                // an IOException here.
                if (input == null) {
                    throw new IOException("Failed to read selected driver file.");
                }
                try (FileOutputStream output = new FileOutputStream(cacheZip)) {
                    ByteStreamsKt.copyTo(input, output, 8192);
                }
            }
            // Validation runs before the existing driver is wiped, so a package rejected here
            // leaves the installed driver and its preferences untouched.
            final DriverMetadata metadata = DriverPackageValidator.INSTANCE.validate(cacheZip);
            File driverDir = INSTANCE.getDriverDir(context);
            // From here on the old driver files are gone; if a later step fails, the stored path
            // usually no longer exists, and isCustomDriverActive then reports false.
            FileUtils.deleteRecursively(driverDir);
            driverDir.mkdirs();
            try (ZipFile zipFile = new ZipFile(cacheZip)) {
                Enumeration<? extends ZipEntry> en = zipFile.entries();
                while (en.hasMoreElements()) {
                    ZipEntry zipEntry = en.nextElement();
                    if (!zipEntry.isDirectory()) {
                        File outFile = new File(driverDir, zipEntry.getName());
                        // Reject entries that would be written outside the driver directory
                        if (!outFile.getCanonicalPath().startsWith(driverDir.getCanonicalPath() + File.separator)) {
                            throw new IOException("Invalid entry path: " + zipEntry.getName());
                        }
                        File parentDir = outFile.getParentFile();
                        if (parentDir != null) {
                            parentDir.mkdirs();
                        }
                        try (InputStream entryInput = zipFile.getInputStream(zipEntry);
                             FileOutputStream entryOutput = new FileOutputStream(outFile)) {
                            ByteStreamsKt.copyTo(entryInput, entryOutput, 8192);
                        }
                    }
                }
            }
            // The entry library name comes from the validated metadata and must exist after
            // extraction, or the install fails even though other files were written.
            File targetLibFile = new File(driverDir, metadata.getLibraryName());
            if (!targetLibFile.exists()) {
                throw new IOException("Entry library " + metadata.getLibraryName() + " was not successfully extracted.");
            }
            // The display name is stored as name plus version in brackets, for example Turnip
            // (1.0), and the crash count is zeroed so a fresh driver starts with no strikes; apply
            // writes asynchronously.
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_CUSTOM_DRIVER_PATH, targetLibFile.getAbsolutePath()).putString(KEY_CUSTOM_DRIVER_NAME, metadata.getName() + " (" + metadata.getPackageVersion() + ")").putString(KEY_CUSTOM_DRIVER_LIB, metadata.getLibraryName()).putInt(KEY_DRIVER_CRASH_COUNT, 0).apply();
            Log.i(TAG, "Successfully installed custom driver: " + metadata.getName() + " -> " + targetLibFile.getAbsolutePath());
            if (cacheZip.exists()) {
                cacheZip.delete();
            }
            return metadata;
        } catch (Throwable th) {
            if (cacheZip.exists()) {
                cacheZip.delete();
            }
            throw sneakyThrow(th);
        }
    }

    /**
     * Shows a driver that installDriver has just installed: the driver rows and a confirmation.
     */
    public final void applyDriver(SettingsActivity activity, DriverMetadata metadata) {
        // Refreshes the rows first so they read the preferences written by the install before the
        // toast appears.
        activity.updateDriverRows();
        Toast.makeText(activity, "Installed " + metadata.getName() + " (" + metadata.getPackageVersion() + ")", Toast.LENGTH_LONG).show();
    }

    public final DriverMetadata installBundledRecommendedTurnip(final Context context) {
        // The Adreno check is wrapped because this method declares no checked exceptions;
        // sneakyThrow lets the IOException escape as is.
        try {
            if (!DeviceProfiler.isAdrenoDevice()) {
                throw new IOException("Custom Vulkan drivers (Mesa Turnip) are only supported on Qualcomm Snapdragon Adreno GPUs. This device uses ARM Mali or a non-Adreno GPU.");
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
        File cacheZip = new File(context.getCacheDir(), "temp_turnip_recommended.zip");
        try {
            // Reads the zip packaged in the app assets instead of a user-picked file; the rest of
            // the install follows the same steps as installDriver.
            try (InputStream input = context.getAssets().open("drivers/turnip_recommended.zip")) {
                try (FileOutputStream output = new FileOutputStream(cacheZip)) {
                    ByteStreamsKt.copyTo(input, output, 8192);
                }
            }
            final DriverMetadata metadata = DriverPackageValidator.INSTANCE.validate(cacheZip);
            File driverDir = INSTANCE.getDriverDir(context);
            FileUtils.deleteRecursively(driverDir);
            driverDir.mkdirs();
            try (ZipFile zipFile = new ZipFile(cacheZip)) {
                Enumeration<? extends ZipEntry> en = zipFile.entries();
                while (en.hasMoreElements()) {
                    ZipEntry zipEntry = en.nextElement();
                    if (!zipEntry.isDirectory()) {
                        File outFile = new File(driverDir, zipEntry.getName());
                        File parentDir = outFile.getParentFile();
                        if (parentDir != null) {
                            parentDir.mkdirs();
                        }
                        try (InputStream entryInput = zipFile.getInputStream(zipEntry);
                             FileOutputStream entryOutput = new FileOutputStream(outFile)) {
                            ByteStreamsKt.copyTo(entryInput, entryOutput, 8192);
                        }
                    }
                }
            }
            File targetLibFile = new File(driverDir, metadata.getLibraryName());
            if (!targetLibFile.exists()) {
                throw new IOException("Entry library " + metadata.getLibraryName() + " was not successfully extracted.");
            }
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_CUSTOM_DRIVER_PATH, targetLibFile.getAbsolutePath()).putString(KEY_CUSTOM_DRIVER_NAME, metadata.getName() + " (" + metadata.getPackageVersion() + ")").putString(KEY_CUSTOM_DRIVER_LIB, metadata.getLibraryName()).putInt(KEY_DRIVER_CRASH_COUNT, 0).apply();
            Log.i(TAG, "Successfully installed bundled recommended Turnip driver: " + metadata.getName() + " -> " + targetLibFile.getAbsolutePath());
            if (cacheZip.exists()) {
                cacheZip.delete();
            }
            return metadata;
        } catch (Throwable th) {
            if (cacheZip.exists()) {
                cacheZip.delete();
            }
            throw sneakyThrow(th);
        }
    }

    public final void resetToDefault(Context context) {
        // Clears the install record before deleting files, so even if deletion fails,
        // isCustomDriverActive sees no path and reports false.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(KEY_CUSTOM_DRIVER_PATH).remove(KEY_CUSTOM_DRIVER_NAME).remove(KEY_CUSTOM_DRIVER_LIB).putInt(KEY_DRIVER_CRASH_COUNT, 0).apply();
        try {
            File driverDir = INSTANCE.getDriverDir(context);
            FileUtils.deleteRecursively(driverDir);
        } catch (Exception e) {
            // A failed delete is only logged, so resetting never throws to the caller.
            Log.w(TAG, "Could not delete driver directory: " + e.getMessage());
        }
    }

    public final boolean isCustomDriverActive(Context context) {
        if (!DeviceProfiler.isAdrenoDevice()) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String path = prefs.getString(KEY_CUSTOM_DRIVER_PATH, null);
        if (path == null) {
            return false;
        }
        int crashCount = prefs.getInt(KEY_DRIVER_CRASH_COUNT, 0);
        // Two or more recorded crashes disable the driver even if its files still exist.
        if (crashCount >= 2) {
            return false;
        }
        // A stored path whose file has since disappeared also counts as inactive.
        return new File(path).exists();
    }

    public final String getActiveDriverInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Uses the full activity check, so a stored name is shown only while the driver would
        // actually be used.
        if (!isCustomDriverActive(context)) {
            return "System Default Vulkan Driver";
        }
        String name = prefs.getString(KEY_CUSTOM_DRIVER_NAME, "Custom Driver");
        return name == null ? "Custom Driver" : name;
    }

    public final void markDriverCrashed(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Example: count 0 becomes 1 and the driver stays active; on the next call 1 becomes 2,
        // which triggers the reset below and zeroes the count again.
        int crashCount = prefs.getInt(KEY_DRIVER_CRASH_COUNT, 0) + 1;
        prefs.edit().putInt(KEY_DRIVER_CRASH_COUNT, crashCount).apply();
        if (crashCount >= 2) {
            Log.e(TAG, "Driver repeatedly crashed (" + crashCount + " times). Reverting to system default driver.");
            resetToDefault(context);
        }
    }

    public final boolean checkAndRecoverDriverTrying(Context context) {
        try {
            File sentinel = new File(context.getFilesDir(), SENTINEL_FILE_NAME);
            if (!sentinel.exists()) {
                return false;
            }
            // The sentinel is deleted before resetting so the recovery runs only once per leftover
            // file.
            sentinel.delete();
            Log.w(TAG, "Upstream GLUE 5 Safety Guard: previous custom driver crashed before first frame. Reverting to system default driver.");
            resetToDefault(context);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "Error checking driver sentinel", e);
            return false;
        }
    }

    public final void markDriverTrying(Context context) {
        // The sentinel is written only when the custom driver would be used, so a crash on the
        // system driver never triggers a revert.
        if (isCustomDriverActive(context)) {
            try {
                File sentinel = new File(context.getFilesDir(), SENTINEL_FILE_NAME);
                FileUtils.writeText(sentinel, "trying", Charsets.UTF_8);
                Log.i(TAG, "Driver sentinel written: custom driver is trying to initialize");
            } catch (Exception e) {
                Log.w(TAG, "Could not write driver sentinel", e);
            }
        }
    }

    public final void clearDriverTrying(Context context) {
        try {
            File sentinel = new File(context.getFilesDir(), SENTINEL_FILE_NAME);
            if (sentinel.exists()) {
                sentinel.delete();
                Log.i(TAG, "Driver sentinel cleared: graphics initialized successfully");
            }
            // Reaching this point counts as a successful start, so the crash counter is zeroed as
            // well, even when no sentinel was present.
            clearCrashCounter(context);
        } catch (Exception e) {
            Log.w(TAG, "Could not clear driver sentinel", e);
        }
    }

    public final void clearCrashCounter(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_DRIVER_CRASH_COUNT, 0).apply();
    }

    // Rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so any throwable, checked or not, is rethrown as
        // is; the declared return type only lets callers write throw sneakyThrow(th), and the
        // method never actually returns.
        throw (T) thrown;
    }
}
