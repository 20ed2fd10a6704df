package dev.melnotra;

import android.util.Log;

/**
 * Bridge to the AdrenoTools native library for Adreno-specific GPU controls.
 *
 * The native library is only loaded on Qualcomm Adreno devices. On other
 * vendors the calls are no-ops and return false, so the bridge is safe to
 * call unconditionally; it checks the device vendor internally.
 */
public final class AdrenoToolsBridge {

    private static final String TAG = "AdrenoToolsBridge";

    /**
     * Stays false when the device is not Adreno or loading fails, so every native call is then
     * skipped.
     */
    private static boolean sLibraryLoaded = false;
    private static boolean sTurboActive = false;

    static {
        if (DeviceProfiler.isAdrenoDevice()) {
            try {
                // Failure is logged and swallowed so class initialisation never throws.
                System.loadLibrary("adrenotools");
                sLibraryLoaded = true;
                Log.i(TAG, "AdrenoTools native library loaded successfully");
            } catch (Throwable t) {
                Log.w(TAG, "Could not load adrenotools native library: " + t.getMessage());
            }
        }
    }

    /**
     * @return true if the device is Adreno and the native library was loaded
     */
    public static boolean isSupported() {
        return DeviceProfiler.isAdrenoDevice() && sLibraryLoaded;
    }

    /** @return true if Turbo mode is currently active */
    public static boolean isTurboActive() {
        return sTurboActive;
    }

    /**
     * Enable or disable Turbo Frequency Governor boost.
     *
     * <p>This is a no-op on non-Adreno devices and returns false.</p>
     *
     * @param enable true to request turbo mode, false to turn it off
     * @return the result of the native call, or false if it could not be made
     */
    public static synchronized boolean setTurbo(boolean enable) {
        if (!DeviceProfiler.isAdrenoDevice() || !sLibraryLoaded) return false;
        try {
            boolean ok = nativeSetTurbo(enable);
            // Turbo is recorded as active only when enabling succeeded. Disabling always clears
            // the flag, even if the native call returns false.
            sTurboActive = enable && ok;
            Log.i(TAG, "AdrenoTools Turbo Frequency Governor set to " + enable + " (result: " + ok + ")");
            return ok;
        } catch (Throwable t) {
            Log.w(TAG, "nativeSetTurbo failed: " + t.getMessage());
            return false;
        }
    }

    /** Native turbo toggle. */
    private static native boolean nativeSetTurbo(boolean enable);
}
