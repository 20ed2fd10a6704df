package dev.melnotra;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import java.util.Locale;

/**
 * Adaptive GPU resolution with thermal governance.
 *
 * Gradually lowers internal rendering scale under sustained FPS pressure,
 * recovers quality when performance allows it again.
 *
 * <p>Ladder: 100% -> 90% -> 80% -> 70% of the base scale, never below
 * {@code MIN_SCALE}.</p>
 *
 * <p>Thermal: status MODERATE (2) drops one step from full scale, status
 * SEVERE (3) or higher drops straight to the lowest step. Out-of-band event,
 * independent of FPS cooldown.</p>
 *
 * <p>Tunables:</p>
 * <ul>
 *   <li>{@code STARTUP_GRACE_MS (45s)} — absolute no-shift window after the
 *       first FPS sample.</li>
 *   <li>{@code SETTLE_MS (5s)} — dead time after any shift.</li>
 *   <li>{@code DOWNSCALE_SUSTAIN_MS (2.5s)} — low-FPS streak threshold.</li>
 *   <li>{@code UPSCALE_SUSTAIN_MS (6s)} — high-FPS streak threshold,
 *       2.4x more conservative than downscale.</li>
 *   <li>0.85/0.97 hysteresis between downscale and upscale thresholds —
 *       deadband of ~12% avoids oscillation around the equilibrium point.</li>
 * </ul>
 */
public final class DynamicResolutionManager {

    private static final String TAG = "DynamicResolution";

    // Grace windows — no shifts during startup, and a settle period after
    // each shift.
    private static final long STARTUP_GRACE_MS = 45_000;
    private static final long SETTLE_MS = 5_000;

    // How long low / high FPS must persist before a shift.
    private static final long DOWNSCALE_SUSTAIN_MS = 2_500;
    private static final long UPSCALE_SUSTAIN_MS = 6_000;

    // Lowest allowed buffer scale.
    private static final float MIN_SCALE = 0.30f;

    /**
     * Factors are applied to baseScale and then clamped by MIN_SCALE. With baseScale 0.4 the
     * ladder is 0.40, 0.36, 0.32, 0.30, because 0.28 is clamped.
     */
    private static final float[] STEPS = { 1.0f, 0.9f, 0.8f, 0.7f };

    private int step = 0;

    private final float baseScale;

    private final float downscaleFps;
    private final float upscaleFps;
    /**
     * 0 means no sample yet. lastShiftTime starting at 0 lets the settle window pass immediately,
     * since elapsedRealtime is large.
     */
    private long firstFeedTime = 0;
    private long lastShiftTime = 0;
    private long lowFpsStartTime = 0;
    private long highFpsStartTime = 0;
    private int currentThermalStatus = 0;

    private boolean enabled;

    // Notified on every scale shift.
    private OnScaleChangedListener listener;

    // Kept as field so stopThermalMonitoring can unregister it.
    private PowerManager.OnThermalStatusChangedListener thermalListener;

    public interface OnScaleChangedListener {
        void onScaleChanged(float newScale, float oldScale, String reason);
    }

    /**
     * @param enabled   whether the feedback loop is active (false = fixed
     *                  {@code baseScale})
     * @param baseScale scale that the step factors are applied to
     * @param targetFps target frame rate; 60 is used when not positive
     */
    public DynamicResolutionManager(boolean enabled, float baseScale, int targetFps) {
        this.enabled = enabled;
        this.baseScale = baseScale;
        final float ref = targetFps > 0 ? (float) targetFps : 60f;
        // With targetFps 60: downscale below 51 fps, upscale at 58.2 fps or more. Values in
        // between reset both streaks.
        this.downscaleFps = 0.85f * ref;
        this.upscaleFps = 0.97f * ref;
    }

    private float scaleAt(int s) { return Math.max(MIN_SCALE, baseScale * STEPS[s]); }

    private void shiftTo(int newStep, String reason) {
        if (newStep == step) return;
        final float old = scaleAt(step);
        step = newStep;
        lastShiftTime = SystemClock.elapsedRealtime();
        final float now = scaleAt(step);
        // Diagnostic only — tuning spot for thresholds/step sizes when in doubt.
        Log.i(TAG, String.format(Locale.ROOT,
                "DRS: %.2f -> %.2f (%s)", old, now, reason));
        // Read once into a local so a concurrent setListener(null) cannot null it between the
        // check and the call.
        final OnScaleChangedListener l = listener;
        if (l != null) l.onScaleChanged(now, old, reason);
    }

    public void feedMeasuredFps(float fps) {
        if (!enabled) return;
        final long nowMs = SystemClock.elapsedRealtime();
        if (firstFeedTime == 0) firstFeedTime = nowMs;
        // Absolute grace + post-shift settle cooldown. Either grace = 45s wall
        // from the first sample, or settle = 5s post-shift dead time.
        if (nowMs - firstFeedTime < STARTUP_GRACE_MS || nowMs - lastShiftTime < SETTLE_MS) {
            // Clearing streaks here means a streak can only start after grace and settle have both
            // passed.
            lowFpsStartTime = 0;
            highFpsStartTime = 0;
            return;
        }
        if (fps < downscaleFps) {
            highFpsStartTime = 0;
            // The first low sample only starts the streak. A shift needs a later sample at least
            // 2.5 s after it.
            if (lowFpsStartTime == 0) {
                lowFpsStartTime = nowMs;
            } else if (nowMs - lowFpsStartTime >= DOWNSCALE_SUSTAIN_MS) {
                lowFpsStartTime = 0;
                // At the lowest step the streak still resets, but no shift happens.
                if (step < STEPS.length - 1) {
                    shiftTo(step + 1, String.format(Locale.ROOT,
                            "%.1f fps < %.1f", fps, downscaleFps));
                }
            }
        } else if (fps >= upscaleFps) {
            lowFpsStartTime = 0;
            // Never upscale while the device reports thermal pressure.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && currentThermalStatus >= PowerManager.THERMAL_STATUS_MODERATE) {
                highFpsStartTime = 0;
                return;
            }
            if (step == 0) { highFpsStartTime = 0; return; }
            if (highFpsStartTime == 0) {
                highFpsStartTime = nowMs;
            } else if (nowMs - highFpsStartTime >= UPSCALE_SUSTAIN_MS) {
                highFpsStartTime = 0;
                shiftTo(step - 1, String.format(Locale.ROOT,
                        "%.1f fps >= %.1f", fps, upscaleFps));
            }
        } else {
            lowFpsStartTime = 0;
            highFpsStartTime = 0;
        }
    }

    /**
     * When disabled, baseScale is returned unclamped, so it can be below MIN_SCALE.
     */
    public float getActiveScale() { return enabled ? scaleAt(step) : baseScale; }

    /**
     * Keeps the current step, so re-enabling resumes at the previous scale.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        lowFpsStartTime = 0;
        highFpsStartTime = 0;
    }

    public boolean isEnabled() { return enabled; }

    /**
     * Sets the scale-change listener.
     * Set before {@code initThermalMonitoring} for early events.
     */
    public void setListener(OnScaleChangedListener l) { this.listener = l; }

    /**
     * Reacts to thermal status changes, independently of the FPS loop.
     */
    private void handleThermalStateChanged(int status) {
        if (!enabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;
        // If already at the lowest step, shiftTo does nothing. The moderate branch acts only from
        // full scale.
        if (status >= PowerManager.THERMAL_STATUS_SEVERE) {
            // Aggressive drop — go straight to the floor.
            shiftTo(STEPS.length - 1, "thermal severe");
        } else if (status >= PowerManager.THERMAL_STATUS_MODERATE && step == 0) {
            // One step down max; the FPS governor picks up from there if
            // performance actually suffers.
            shiftTo(1, "thermal moderate");
        }
    }

    /**
     * Short telemetry string: FPS, active scale, a DRS badge when enabled and
     * a thermal badge when the device is warm or hot.
     */
    public String getFormattedTelemetry(float fps) {
        String badge = enabled ? " [DRS]" : "";
        String thermal = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (currentThermalStatus >= PowerManager.THERMAL_STATUS_SEVERE) thermal = " \u2022 \u26a0\ufe0f HOT";
            else if (currentThermalStatus >= PowerManager.THERMAL_STATUS_MODERATE) thermal = " \u2022 \u2668 WARM";
        }
        return String.format(Locale.ROOT,
                "%.0f FPS \u2022 %.0f%%%s%s", fps, getActiveScale() * 100f, badge, thermal);
    }

    private void onThermalChanged(int status) {
        currentThermalStatus = status;
        handleThermalStateChanged(status);
    }

    /**
     * Registers a thermal status listener (API 29+) and reads the initial
     * thermal state.
     */
    public void initThermalMonitoring(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;
        try {
            PowerManager pm = context.getSystemService(PowerManager.class);
            if (pm != null) {
                // The initial status is stored without calling handleThermalStateChanged. An
                // already-hot device blocks upscaling but forces no drop until the next change.
                currentThermalStatus = pm.getCurrentThermalStatus();
                thermalListener = this::onThermalChanged;
                pm.addThermalStatusListener(thermalListener);
                Log.i(TAG, "Thermal governor initialized. Initial thermal state: "
                    + currentThermalStatus);
            }
        } catch (Exception e) {
            Log.w(TAG, "Could not register thermal status listener: " + e.getMessage());
        }
    }

    public void stopThermalMonitoring(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;
        if (thermalListener != null) {
            try {
                PowerManager pm = context.getSystemService(PowerManager.class);
                if (pm != null) pm.removeThermalStatusListener(thermalListener);
            } catch (Exception ignored) {}
            // Cleared even if removal failed, so a later call does nothing.
            thermalListener = null;
        }
    }
}
