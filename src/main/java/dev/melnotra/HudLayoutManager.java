/*
 * Keeps the touch HUD layout both in memory and in SharedPreferences: a preset name, a global
 * scale and opacity, and per-button ButtonConfig overrides stored as one JSON object keyed by
 * button id. The static cache is filled lazily by ensureLoaded, and every getter calls it first,
 * so callers never load explicitly. getConfig resolves a button by custom override first, then by
 * the preset's built-in values, then by a neutral default. Writers change the cache and write
 * prefs together. Every method that touches the cache is synchronized on the class, so the cache
 * and the loaded flag change as one unit.
 */
package dev.melnotra;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class HudLayoutManager {
    private static final String TAG = "HudLayoutManager";

    public static final String PREFS_NAME = "gta5_launcher_prefs";
    public static final String KEY_HUD_CUSTOM_LAYOUT = "gta5_hud_custom_layout";
    public static final String KEY_HUD_PRESET = "gta5_hud_preset";
    public static final String KEY_HUD_GLOBAL_SCALE = "touch_hud_global_scale";
    public static final String KEY_HUD_OPACITY = "touch_hud_opacity";

    public static final String PRESET_DEFAULT = "DEFAULT";
    public static final String PRESET_SOUTHPAW = "SOUTHPAW";
    public static final String PRESET_TABLET_WIDE = "TABLET_WIDE";
    public static final String PRESET_CLAW_4_FINGER = "CLAW_4_FINGER";

    // --- Button IDs ---
    public static final String ID_FIRE_PRIMARY = "btn_fire_primary";
    public static final String ID_LOOK_BACK = "btn_look_back";
    public static final String ID_ENTER_VEHICLE = "btn_enter_vehicle";
    public static final String ID_EXIT_VEHICLE = "btn_exit_vehicle";
    public static final String ID_CAM = "btn_cam";
    public static final String ID_RELOAD = "btn_reload";
    public static final String ID_AIM = "btn_aim";
    public static final String ID_RADIO = "btn_radio";
    public static final String ID_GAS = "btn_gas";
    public static final String ID_GEAR = "btn_gear";
    public static final String ID_HANDBRAKE = "btn_handbrake";
    public static final String ID_SPRINT = "btn_sprint";
    public static final String ID_BRAKE = "btn_brake";
    public static final String ID_JUMP = "btn_jump";
    public static final String ID_SUB_RISE = "btn_sub_rise";
    public static final String ID_YAW_LEFT = "btn_yaw_left";
    public static final String ID_SUB_DIVE = "btn_sub_dive";
    public static final String ID_YAW_RIGHT = "btn_yaw_right";
    public static final String ID_FIRE_CLAW = "btn_fire_claw";
    public static final String ID_BIKE_SPRINT = "btn_bike_sprint";
    public static final String ID_PARACHUTE = "btn_parachute";
    public static final String ID_CHUTE_LEFT = "btn_chute_left";
    public static final String ID_CHUTE_RIGHT = "btn_chute_right";
    public static final String ID_COVER = "btn_cover";
    public static final String ID_INTERACT = "btn_interact";
    public static final String ID_SPECIAL_VEHICLE = "btn_special_vehicle";
    public static final String ID_CHAR_SWITCH = "btn_char_switch";
    public static final String ID_HORN = "btn_horn";
    public static final String ID_MENU_LEFT = "btn_menu_left";
    public static final String ID_MENU_RIGHT = "btn_menu_right";
    public static final String ID_MENU_UP = "btn_menu_up";
    public static final String ID_MENU_DOWN = "btn_menu_down";
    public static final String ID_MENU_OK = "btn_menu_ok";
    public static final String ID_MENU_BACK = "btn_menu_back";
    public static final String ID_SKIP = "btn_skip_cutscene";
    public static final String ID_WEAPON_WHEEL = "btn_weapon_wheel";
    public static final String ID_CROUCH = "btn_crouch";
    public static final String ID_SPECIAL = "btn_special";
    public static final String ID_DRIVEBY_FIRE = "btn_driveby_fire";
    public static final String ID_HEADLIGHTS = "btn_headlights";
    public static final String ID_SETTINGS = "btn_settings";
    public static final String ID_PAUSE = "btn_pause";
    public static final String ID_ALERT_YES = "btn_alert_yes";
    public static final String ID_ALERT_NO = "btn_alert_no";
    public static final String ID_TEXT_OK = "btn_text_ok";
    public static final String ID_TEXT_CANCEL = "btn_text_cancel";
    public static final String ID_TEXT_KEYBOARD = "btn_text_keyboard";
    public static final String ID_PHONE = "btn_phone";
    public static final String ID_FRIENDS = "btn_friends";

    /**
     * Offset, size and opacity for one button. The constructor clamps scale to 0.7–1.5 and opacity
     * to 0.2–1.0 but keeps offsets as given. The fields are public and mutable, so assigning them
     * directly skips those clamps.
     */
    public static final class ButtonConfig {
        public float offsetX;
        public float offsetY;
        public float scale;
        public float opacity;

        public ButtonConfig() {
            this(0f, 0f, 1.0f, 1.0f);
        }

        public ButtonConfig(float offsetX, float offsetY, float scale, float opacity) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.scale = Math.max(0.7f, Math.min(1.5f, scale));
            this.opacity = Math.max(0.2f, Math.min(1.0f, opacity));
        }

        public JSONObject toJson() throws JSONException {
            JSONObject o = new JSONObject();
            o.put("offsetX", (double)offsetX);
            o.put("offsetY", (double)offsetY);
            o.put("scale", (double)scale);
            o.put("opacity", (double)opacity);
            return o;
        }

        /**
         * Missing fields fall back to a 0 offset and to 1.0 scale and opacity. Values pass through
         * the clamping constructor, so a saved scale of 2.0 comes back as 1.5.
         */
        public static ButtonConfig fromJson(JSONObject o) {
            float offsetX = (float)o.optDouble("offsetX", 0.0);
            float offsetY = (float)o.optDouble("offsetY", 0.0);
            float scale = (float)o.optDouble("scale", 1.0);
            float opacity = (float)o.optDouble("opacity", 1.0);
            return new ButtonConfig(offsetX, offsetY, scale, opacity);
        }
    }

    /**
     * Holds only the overrides parsed from prefs or saved by the user, keyed by button id; preset
     * values are never stored here.
     */
    private static final Map<String, ButtonConfig> cachedConfigs = new HashMap<>();
    /**
     * Set by reload even when the JSON fails to parse, so ensureLoaded does not retry a broken
     * layout.
     */
    private static boolean isLoaded = false;

    private static float cachedGlobalScale = 1.0f;
    private static float cachedGlobalOpacity = 0.75f;
    private static String cachedPreset = PRESET_DEFAULT;

    /**
     * Loads only on first use. After that, stored values written by other code are seen only after
     * an explicit reload.
     */
    public static synchronized void ensureLoaded(Context context) {
        if (isLoaded) return;
        reload(context);
    }

    public static synchronized void reload(Context context) {
        // Clearing first means ids removed from the stored JSON disappear from the cache instead
        // of lingering.
        cachedConfigs.clear();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        cachedPreset = prefs.getString(KEY_HUD_PRESET, PRESET_DEFAULT);
        cachedGlobalScale = prefs.getFloat(KEY_HUD_GLOBAL_SCALE, 1.0f);
        // Opacity is stored as an integer percent; for example, 75 becomes 0.75.
        int opacityPercent = prefs.getInt(KEY_HUD_OPACITY, 75);
        cachedGlobalOpacity = opacityPercent / 100.0f;

        String jsonStr = prefs.getString(KEY_HUD_CUSTOM_LAYOUT, null);
        if (jsonStr != null && !jsonStr.isEmpty()) {
            try {
                JSONObject root = new JSONObject(jsonStr);
                Iterator<String> keys = root.keys();
                while (keys.hasNext()) {
                    String id = keys.next();
                    // Entries whose value is not a JSON object are skipped. If an exception is
                    // thrown, entries parsed before it stay in the cache and the error is only
                    // logged.
                    JSONObject btnObj = root.optJSONObject(id);
                    if (btnObj != null) {
                        cachedConfigs.put(id, ButtonConfig.fromJson(btnObj));
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error parsing saved HUD layout: " + e.getMessage());
            }
        }
        isLoaded = true;
    }

    public static synchronized String getActivePreset(Context context) {
        ensureLoaded(context);
        return cachedPreset;
    }

    /**
     * For an override, this returns the cached object itself, so changing its fields alters the
     * cache without saving it. Preset and default results are new objects on each call. Example:
     * under SOUTHPAW with no override, btn_jump gets offset -520, 0.
     */
    public static synchronized ButtonConfig getConfig(Context context, String id) {
        ensureLoaded(context);
        ButtonConfig customConfig = cachedConfigs.get(id);
        if (customConfig != null) {
            return customConfig;
        }

        ButtonConfig presetConfig = getPresetConfig(cachedPreset, id);
        if (presetConfig != null) {
            return presetConfig;
        }

        // Used for any id with neither an override nor a preset entry, which includes every id
        // under DEFAULT.
        return new ButtonConfig(0f, 0f, 1.0f, 1.0f);
    }

    public static synchronized float getGlobalScale(Context context) {
        ensureLoaded(context);
        return cachedGlobalScale;
    }

    public static synchronized float getGlobalOpacity(Context context) {
        ensureLoaded(context);
        return cachedGlobalOpacity;
    }

    /**
     * Clamped to the same 0.7–1.5 range as per-button scale before it is cached and written.
     */
    public static synchronized void setGlobalScale(Context context, float scale) {
        cachedGlobalScale = Math.max(0.7f, Math.min(1.5f, scale));
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putFloat(KEY_HUD_GLOBAL_SCALE, cachedGlobalScale).apply();
    }

    public static synchronized void setGlobalOpacity(Context context, float opacity) {
        cachedGlobalOpacity = Math.max(0.2f, Math.min(1.0f, opacity));
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Stored as a rounded percent, so 0.456 is saved as 46 and reads back after reload as
        // 0.46.
        prefs.edit().putInt(KEY_HUD_OPACITY, Math.round(cachedGlobalOpacity * 100)).apply();
    }

    /**
     * Switching presets drops every custom override, both in the cache and in prefs, and then
     * reload re-reads the preset, scale and opacity. SharedPreferences apply updates the in-memory
     * values at once, so reload already sees the new preset while the disk write is still pending.
     */
    public static synchronized void applyPreset(Context context, String presetKey) {
        cachedPreset = presetKey;
        cachedConfigs.clear();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Clear custom layout so buttons fall back to the selected preset
        prefs.edit()
                .putString(KEY_HUD_PRESET, presetKey)
                .remove(KEY_HUD_CUSTOM_LAYOUT)
                .apply();
        reload(context);
    }

    /**
     * Pure lookup with no shared state, so it needs no lock. It returns a new ButtonConfig for ids
     * the preset moves, and null for any other id, for DEFAULT and for unknown preset names. Under
     * the three named presets a null id throws, as any switch on a null String does.
     */
    public static ButtonConfig getPresetConfig(String presetKey, String id) {
        if (PRESET_SOUTHPAW.equals(presetKey)) {
            switch (id) {
                case ID_FIRE_PRIMARY:
                case ID_CROUCH:
                case ID_SPRINT:
                case ID_AIM:
                case ID_ENTER_VEHICLE:
                case ID_JUMP:
                    return new ButtonConfig(-520.0f, 0.0f, 1.0f, 1.0f);
            }
        } else if (PRESET_TABLET_WIDE.equals(presetKey)) {
            switch (id) {
                case ID_GAS:
                case ID_BRAKE:
                case ID_HANDBRAKE:
                case ID_ENTER_VEHICLE:
                case ID_FIRE_PRIMARY:
                case ID_SPRINT:
                case ID_CROUCH:
                case ID_AIM:
                case ID_JUMP:
                    return new ButtonConfig(-45.0f, -20.0f, 1.05f, 1.0f);

                case ID_INTERACT:
                case ID_HORN:
                case ID_CHAR_SWITCH:
                case ID_FRIENDS:
                    return new ButtonConfig(45.0f, 0.0f, 1.0f, 1.0f);
            }
        } else if (PRESET_CLAW_4_FINGER.equals(presetKey)) {
            switch (id) {
                case ID_FIRE_PRIMARY:
                    return new ButtonConfig(0f, -420f, 1.25f, 1.0f);

                case ID_CROUCH:
                    return new ButtonConfig(10f, 0f, 1.05f, 1.0f);

                case ID_SPRINT:
                    return new ButtonConfig(20f, 0f, 1.1f, 1.0f);

                case ID_JUMP:
                    return new ButtonConfig(0f, 0f, 1.1f, 1.0f);

                case ID_AIM:
                    return new ButtonConfig(-220f, -420f, 1.15f, 1.0f);
            }
        }
        return null;
    }

    /**
     * Loading first pulls earlier saved overrides into the cache. Without it, saveAllConfigs would
     * rewrite the stored JSON with this single entry and lose the rest.
     */
    public static synchronized void saveButtonConfig(Context context, String id, ButtonConfig config) {
        ensureLoaded(context);
        cachedConfigs.put(id, config);
        saveAllConfigs(context);
    }

    /**
     * Under DEFAULT, getPresetConfig returns null for every id, so afterwards every button uses
     * the 0, 0, 1.0, 1.0 default.
     */
    public static synchronized void resetToDefault(Context context) {
        applyPreset(context, PRESET_DEFAULT);
    }

    /**
     * Serializes the whole cache and replaces the stored layout with it. If building the JSON
     * fails, the error is logged and the previously stored layout stays.
     */
    public static synchronized void saveAllConfigs(Context context) {
        try {
            JSONObject root = new JSONObject();
            for (Map.Entry<String, ButtonConfig> entry : cachedConfigs.entrySet()) {
                root.put(entry.getKey(), entry.getValue().toJson());
            }
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            prefs.edit().putString(KEY_HUD_CUSTOM_LAYOUT, root.toString()).apply();
        } catch (Exception e) {
            Log.e(TAG, "Failed to persist HUD layout: " + e.getMessage());
        }
    }
}
