/*
 * Converts look sensitivity between a JSON config file, a 1–15 slider and a multiplier clamped to
 * 0.25–4, and reads a clamped scale from the same kind of file. Missing files and read or parse
 * failures fall back to defaults.
 */
package dev.melnotra;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

public final class LookSensitivity {

    public static final float DEFAULT = 1f;
    public static final float MAX = 4f;
    public static final float MIN = 0.25f;

    /**
     * Returns 1 for a missing file, a missing or non-finite touch_sensitivity, or any read or
     * parse error. Other values are clamped, so 6 becomes 4.
     */
    public static float fromConfig(File config) {
        if (!config.isFile())
            return DEFAULT;
        try {
            String json = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
            double sensitivity = new JSONObject(json).optDouble("touch_sensitivity", DEFAULT);
            if (!Double.isFinite(sensitivity))
                return DEFAULT;
            return (float) Math.max(MIN, Math.min(MAX, sensitivity));
        } catch (Exception e) {
            return DEFAULT;
        }
    }

    /**
     * Each slider step is a quarter, so progress 6 gives 1.5. The 1–15 clamp keeps results between
     * 0.25 and 3.75.
     */
    public static float fromSlider(int progress) {
        return Math.max(1, Math.min(15, progress)) / 4f;
    }

    public static float scaleFromConfig(File config, float fallback) {
        if (!config.isFile())
            return fallback;
        try {
            String json = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
            // A missing key yields the fallback, which is then clamped to 0.4–1.0 like a stored
            // value; a missing file returns the fallback unclamped.
            double scale = new JSONObject(json).optDouble("scale", fallback);
            return (float) Math.max(0.4, Math.min(1.0, scale));
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Inverse of fromSlider: 1.5 gives 6, and 4.0 would give 16, which is clamped to 15.
     */
    public static int toSlider(float sensitivity) {
        return Math.max(1, Math.min(15, Math.round(sensitivity * 4f)));
    }

    private LookSensitivity() {}
}
