/*
 * One View.OnClickListener class serves the settings screen's buttons: the int given to the
 * constructor picks a branch of onClick, and each branch acts on the SettingsActivity it holds.
 * Branches change tabs, apply HUD and graphics presets, set the heap and frame-rate fields, open
 * outside links, install or reset the Vulkan driver, start a ping on a background coroutine and
 * count downloaded chunk markers. Action 27 is the save path: it writes preferences, then
 * config.json in three places and a settings XML, and only then reports success and finishes with
 * RESULT_OK. Any id outside 0 to 28 falls to the default branch, an editor for a debug env file.
 */
package dev.melnotra.internal;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.zenletra.launcher.HudCustomizerActivity;
import com.zenletra.launcher.SettingsActivity;
import com.zenletra.launcher.driver.DriverInstaller;
import com.zenletra.launcher.driver.DriverMetadata;

import dev.melnotra.DeviceProfiler;
import dev.melnotra.HudLayoutManager;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance holds only its action id and its activity, so the buttons wired to this class
 * differ just by the id they were built with.
 */
public final class SettingsClickListener implements View.OnClickListener {
    // Selects which settings action this listener performs
    public final int actionId;
    /**
     * The settings screen every branch acts on; its binding, prefs and its preset, scale, fps and
     * heap fields are read and written directly.
     */
    public final SettingsActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every branch first checks that activity is non-null, which throws at once instead of
        // failing partway through an action; most branches then give a short vibration before
        // acting.
        switch (this.actionId) {
            // Cases 0 and 1 only switch to tabs 3 and 4 and, unlike most branches, give no
            // vibration.
            case 0: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.selectTab(3, true);
                return;
            }
            case 1: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.selectTab(4, true);
                return;
            }
            case 2: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(25L);
                // Opens the HUD customizer as a separate screen; no result is requested, so this
                // listener does not learn when it closes.
                settingsActivity.startActivity(new Intent(settingsActivity, HudCustomizerActivity.class));
                return;
            }
            case 3: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(20L);
                // Cases 3 to 6 share one shape: the same preset key goes to HudLayoutManager and
                // to updateControlLayout so both agree on the active layout, and a toast names it.
                // Adding a layout means keeping these strings matched.
                HudLayoutManager.applyPreset(settingsActivity, "DEFAULT");
                settingsActivity.updateControlLayout("DEFAULT");
                Toast.makeText(settingsActivity, "Applied Default (2-Thumb) Controls", Toast.LENGTH_SHORT).show();
                return;
            }
            case 4: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(20L);
                HudLayoutManager.applyPreset(settingsActivity, "CLAW_4_FINGER");
                settingsActivity.updateControlLayout("CLAW_4_FINGER");
                Toast.makeText(settingsActivity, "Applied 4-Finger Claw Controls", Toast.LENGTH_SHORT).show();
                return;
            }
            case 5: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(20L);
                HudLayoutManager.applyPreset(settingsActivity, "TABLET_WIDE");
                settingsActivity.updateControlLayout("TABLET_WIDE");
                Toast.makeText(settingsActivity, "Applied Tablet Controls", Toast.LENGTH_SHORT).show();
                return;
            }
            case 6: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(20L);
                HudLayoutManager.applyPreset(settingsActivity, "SOUTHPAW");
                settingsActivity.updateControlLayout("SOUTHPAW");
                Toast.makeText(settingsActivity, "Applied Southpaw Controls", Toast.LENGTH_SHORT).show();
                return;
            }
            case 7: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(25L);
                try {
                    // A VIEW intent that no installed app can handle makes startActivity throw,
                    // which the catch turns into a toast instead of a crash.
                    settingsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://x.com/example_launcher")));
                    return;
                } catch (Exception e) {
                    Toast.makeText(settingsActivity, "Could not open browser", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            case 8: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // Cases 8, 13, 16, 17 and 18 hand one of the graphics preset keys AUTO, SAVER,
                // BALANCED, HIGH or ULTRA to SettingsActivity.applyPreset and give no vibration of
                // their own here.
                settingsActivity.applyPreset("AUTO");
                return;
            }
            case 9: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(20L);
                // Cases 9, 10, 22 and 23 pick a heap of 6, 8, 3 or 4; the field is set before the
                // heap buttons and memory display are refreshed, and case 27 later writes it to
                // preferences and config.json.
                settingsActivity.heapGb = 6;
                settingsActivity.updateHeapButtons(6);
                settingsActivity.updateMemoryDisplay();
                return;
            }
            case 10: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(20L);
                settingsActivity.heapGb = 8;
                settingsActivity.updateHeapButtons(8);
                settingsActivity.updateMemoryDisplay();
                return;
            }
            case 11: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(25L);
                try {
                    settingsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://discord.gg/exampleinvite")));
                    return;
                } catch (Exception e) {
                    try {
                        // When the link cannot be opened, the same link is copied to the clipboard
                        // as a fallback; the instanceof check leaves clipboardManager null, not a
                        // ClassCastException, if the service is some other type.
                        Object systemService = settingsActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipboardManager clipboardManager = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
                        ClipData clipData = ClipData.newPlainText("Discord Server", "https://discord.gg/exampleinvite");
                        if (clipboardManager != null) {
                            clipboardManager.setPrimaryClip(clipData);
                        }
                        Toast.makeText(settingsActivity, "Discord link copied to clipboard!", Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Exception clipboardError) {
                        // Only a failure inside the clipboard fallback itself reaches this toast.
                        Toast.makeText(settingsActivity, "Could not open Discord link", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            case 12: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(25L);
                // The GPU check comes before any install attempt, so a device that fails it gets a
                // long toast and the installer is never called.
                if (!DeviceProfiler.isAdrenoDevice()) {
                    Toast.makeText(settingsActivity, "Mesa Turnip is only supported on Snapdragon Adreno GPUs.", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    try {
                        DriverMetadata metadata = DriverInstaller.INSTANCE.installBundledRecommendedTurnip(settingsActivity);
                        // On success the active-driver label is built from the returned metadata;
                        // a name N and version V show as N (V).
                        settingsActivity.binding.tvActiveDriver.setText(metadata.getName() + " (" + metadata.getPackageVersion() + ")");
                        AlertDialog.Builder dialog = new AlertDialog.Builder(settingsActivity);
                        dialog.setTitle("Turnip Vulkan Driver Installed");
                        dialog.setMessage("Successfully installed " + metadata.getName() + "!\n\n• Hardware BCn Texture Decoding: ENABLED\n• Native Hardware Clip Distances: ENABLED\n• Expected FPS Boost: +30% to +45%");
                        dialog.setPositiveButton("OK", null);
                        dialog.show();
                        return;
                    } catch (Exception e) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(settingsActivity);
                        dialog.setTitle("Installation Failed");
                        // Any exception thrown in the try, from the install or from updating the
                        // label, lands here; if it carries no message, string concatenation makes
                        // the dialog text end in the word null.
                        dialog.setMessage("Could not install recommended Turnip driver:\n\n" + e.getMessage());
                        dialog.setPositiveButton("OK", null);
                        dialog.show();
                        return;
                    }
                }
            }
            case 13: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.applyPreset("SAVER");
                return;
            }
            case 14: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(20L);
                if (!DeviceProfiler.isAdrenoDevice()) {
                    Toast.makeText(settingsActivity, "Custom Turnip drivers are only supported on Snapdragon Adreno GPUs.", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // Only the picker is opened here, filtered to zip files; the chosen file is
                    // handled by the callback driverPickerLauncher was registered with, not by
                    // this listener.
                    settingsActivity.driverPickerLauncher.launch("application/zip");
                    return;
                }
            }
            case 15: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(20L);
                DriverInstaller.INSTANCE.resetToDefault(settingsActivity);
                // The label is refilled from getActiveDriverInfo after the reset, so it shows what
                // the installer now reports rather than fixed text.
                settingsActivity.binding.tvActiveDriver.setText(DriverInstaller.INSTANCE.getActiveDriverInfo(settingsActivity));
                Toast.makeText(settingsActivity, "Reset to System Default Vulkan Driver", Toast.LENGTH_SHORT).show();
                return;
            }
            case 16: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.applyPreset("BALANCED");
                return;
            }
            case 17: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.applyPreset("HIGH");
                return;
            }
            case 18: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.applyPreset("ULTRA");
                return;
            }
            case 19: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(20L);
                // Cases 19 and 21 set the frame cap to 30 or 60 and refresh only the fps buttons;
                // as with the heap, case 27 is where the value is written out.
                settingsActivity.fpsLimit = 30;
                settingsActivity.updateFpsButtons(30);
                return;
            }
            case 20: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(20L);
                // The status text is set on the main thread before the ping job starts on the IO
                // dispatcher, so progress shows at once; the job runs in the activity's lifecycle
                // scope, which cancels it if the activity is destroyed.
                settingsActivity.binding.tvPingStatus.setText("PINGING CLOUDFLARE EDGE...");
                settingsActivity.binding.tvPingStatus.setTextColor(Color.LTGRAY);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new PingCloudflareJob(settingsActivity, null));
                return;
            }
            case 21: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(20L);
                settingsActivity.fpsLimit = 60;
                settingsActivity.updateFpsButtons(60);
                return;
            }
            case 22: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(20L);
                settingsActivity.heapGb = 3;
                settingsActivity.updateHeapButtons(3);
                settingsActivity.updateMemoryDisplay();
                return;
            }
            case 23: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(20L);
                settingsActivity.heapGb = 4;
                settingsActivity.updateHeapButtons(4);
                settingsActivity.updateMemoryDisplay();
                return;
            }
            case 24: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(20L);
                // Cases 24 and 25 both close the screen without calling setResult, so the caller
                // sees RESULT_CANCELED and no widget values are written by this branch.
                settingsActivity.finish();
                return;
            }
            case 25: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(20L);
                settingsActivity.finish();
                return;
            }
            case 26: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // Case 26 restores widgets and the HUD layout to defaults; apart from whatever
                // applyPreset and HudLayoutManager.resetToDefault do, it writes no preferences, so
                // the reset widget values are stored only when case 27 saves.
                settingsActivity.vibrate(30L);
                settingsActivity.applyPreset("AUTO");
                settingsActivity.binding.sliderSensitivity.setValue(1.0f);
                settingsActivity.binding.swInvertY.setChecked(false);
                settingsActivity.binding.sliderHudOpacity.setValue(75.0f);
                // The HUD layout reset and updateControlLayout with DEFAULT go together so the
                // stored layout and the screen's layout choice match.
                HudLayoutManager.resetToDefault(settingsActivity);
                settingsActivity.updateControlLayout("DEFAULT");
                settingsActivity.binding.sliderGlobalButtonScale.setValue(1.0f);
                // The scale label is set by hand to 100% next to the slider value 1.0, since
                // nothing here derives it from the slider.
                settingsActivity.binding.tvGlobalScaleValue.setText("100%");
                settingsActivity.binding.swHapticFeedback.setChecked(true);
                settingsActivity.binding.swMenuMusic.setChecked(true);
                settingsActivity.binding.sliderMenuVolume.setValue(100.0f);
                settingsActivity.binding.swGameAudio.setChecked(true);
                settingsActivity.binding.swWifiOnly.setChecked(true);
                settingsActivity.binding.swShowFps.setChecked(false);
                settingsActivity.binding.swShowFpsGraphics.setChecked(false);
                Toast.makeText(settingsActivity, "SETTINGS RESET TO AUTO-DETECTED DEFAULTS", Toast.LENGTH_SHORT).show();
                return;
            }
            case 27: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(35L);
                // Widget values are read once up front so the same numbers go into both the
                // preferences and config.json; the opacity slider's float is cut to an int, e.g.
                // 74.9 becomes 74.
                float sensitivity = settingsActivity.binding.sliderSensitivity.getValue();
                boolean invertY = settingsActivity.binding.swInvertY.isChecked();
                int hudOpacity = (int) settingsActivity.binding.sliderHudOpacity.getValue();
                boolean hapticEnabled = settingsActivity.binding.swHapticFeedback.isChecked();
                boolean menuMusicEnabled = settingsActivity.binding.swMenuMusic.isChecked();
                int menuVolume = (int) settingsActivity.binding.sliderMenuVolume.getValue();
                boolean gameAudioEnabled = settingsActivity.binding.swGameAudio.isChecked();
                boolean wifiOnly = settingsActivity.binding.swWifiOnly.isChecked();
                boolean phoneGraphics = settingsActivity.binding.swPhoneGraphics.isChecked();
                boolean phoneLod = settingsActivity.binding.swPhoneLod.isChecked();
                boolean thermalGuard = settingsActivity.binding.swThermalGuard.isChecked();
                boolean drsEnabled = settingsActivity.binding.swDrs.isChecked();
                // All preference edits are chained on one editor and committed by a single apply,
                // which updates the in-memory prefs at once and writes to disk in the background.
                SharedPreferences.Editor editor = settingsActivity.prefs.edit().putString("graphics_preset_mode", settingsActivity.presetMode).putFloat("graphics_custom_scale", settingsActivity.customScale).putInt("graphics_fps_limit", settingsActivity.fpsLimit).putInt("graphics_heap_gb", settingsActivity.heapGb).putBoolean("graphics_phone_graphics", phoneGraphics).putBoolean("graphics_phone_lod", phoneLod).putBoolean("graphics_thermal_guard", thermalGuard);
                // The BC fallback switch is stored as the string force when on and auto when off,
                // not as a boolean.
                String bcFallback = settingsActivity.binding.swBcFallback.isChecked() ? "force" : "auto";
                SharedPreferences.Editor bcEditor = editor.putString("graphics_bc_fallback", bcFallback);
                bcEditor.putBoolean("gta5_drs_enabled", drsEnabled).putBoolean("graphics_frame_generation", settingsActivity.binding.swFrameGen.isChecked()).putBoolean("graphics_tiler_mode", settingsActivity.binding.swTilerMode.isChecked()).putBoolean("graphics_low_latency", settingsActivity.binding.swLowLatency.isChecked()).putBoolean("graphics_compat_mode", settingsActivity.binding.swCompatMode.isChecked()).putBoolean("snapdragon_gpu_turbo", settingsActivity.binding.swSnapdragonTurbo.isChecked()).putFloat("touch_sensitivity", sensitivity).putBoolean("touch_invert_y", invertY).putBoolean("native_controller", settingsActivity.binding.swNativeController.isChecked()).putInt("touch_hud_opacity", hudOpacity).putBoolean("touch_haptic_enabled", hapticEnabled).putBoolean("menu_music_enabled", menuMusicEnabled).putInt("menu_music_volume", menuVolume).putBoolean("game_audio_enabled", gameAudioEnabled).putBoolean("wifi_only_download", wifiOnly).putBoolean("show_fps", settingsActivity.binding.swShowFps.isChecked()).apply();
                // These HUD calls and the preferences above run before the try, so they stay
                // applied even if writing the config files below fails.
                HudLayoutManager.setGlobalScale(settingsActivity, settingsActivity.binding.sliderGlobalButtonScale.getValue());
                // Opacity is kept as 0 to 100 in prefs but passed to HudLayoutManager as a
                // fraction, e.g. 75 becomes 0.75.
                HudLayoutManager.setGlobalOpacity(settingsActivity, hudOpacity / 100.0f);
                // Everything from here to the settings XML shares one try. A failure is shown and
                // the screen stays open.
                try {
                    File gameDir = new File(settingsActivity.getExternalFilesDir(null), "game_data");
                    // The mkdirs result is ignored; an existing folder is the normal case, and a
                    // folder that could not be made shows up as an exception when a file is
                    // written into it.
                    gameDir.mkdirs();
                    JSONObject config = new JSONObject();
                    config.put("game_folder_path", gameDir.getAbsolutePath());
                    config.put("scale", Float.valueOf(settingsActivity.customScale));
                    config.put("drs_enabled", drsEnabled);
                    config.put("phone_graphics", phoneGraphics);
                    config.put("phone_lod", phoneLod);
                    config.put("fps_limit", settingsActivity.fpsLimit);
                    config.put("android_heap_gb", settingsActivity.heapGb);
                    config.put("fullscreen", true);
                    config.put("touch_sensitivity", sensitivity);
                    config.put("start_mode", 1);
                    // mute is the inverse of the game audio switch.
                    config.put("mute", !gameAudioEnabled);
                    config.put("frame_generation", settingsActivity.binding.swFrameGen.isChecked());
                    config.put("tiler_mode", settingsActivity.binding.swTilerMode.isChecked());
                    config.put("low_latency", settingsActivity.binding.swLowLatency.isChecked());
                    config.put("multiplayer", false);
                    config.put("player_name", "Michael");
                    // The tuned engine arguments are copied one by one into a JSON array in list
                    // order; an empty list gives an empty extra_args array.
                    List<String> engineArgs = DeviceProfiler.getTunedEngineArgsList(false, false);
                    JSONArray extraArgs = new JSONArray();
                    for (String arg : engineArgs) {
                        extraArgs.put(arg);
                    }
                    config.put("extra_args", extraArgs);
                    // toString(2) pretty-prints with two-space indents; the same text is written
                    // to the internal files dir, game_data and the external files root, in that
                    // order, so a failure partway leaves the earlier copies already updated.
                    String configJson = config.toString(2);
                    File internalConfig = new File(settingsActivity.getFilesDir(), "config.json");
                    Intrinsics.checkNotNull(configJson);
                    Charset charset = Charsets.UTF_8;
                    FileUtils.writeText(internalConfig, configJson, charset);
                    FileUtils.writeText(new File(gameDir, "config.json"), configJson, charset);
                    FileUtils.writeText(new File(settingsActivity.getExternalFilesDir(null), "config.json"), configJson, charset);
                    DeviceProfiler.GraphicsProfile detectedProfile = DeviceProfiler.detectOptimalProfile(settingsActivity);
                    // The quality strings depend only on presetMode: HIGH gives Normal, Medium,
                    // High, Disabled, false, while AUTO or any unmatched mode gives Normal,
                    // Normal, High, Disabled, false.
                    boolean isUltra = Intrinsics.areEqual(settingsActivity.presetMode, "ULTRA");
                    String ultraQuality = isUltra ? "High" : "Normal";
                    String tieredQuality = isUltra ? "High" : Intrinsics.areEqual(settingsActivity.presetMode, "HIGH") ? "Medium" : "Normal";
                    String saverQuality = Intrinsics.areEqual(settingsActivity.presetMode, "SAVER") ? "Normal" : "High";
                    String ultraExtra = Intrinsics.areEqual(settingsActivity.presetMode, "ULTRA") ? "Medium" : "Disabled";
                    boolean ultraEnabled = Intrinsics.areEqual(settingsActivity.presetMode, "ULTRA");
                    // Scale steps are 1.0, 0.85 and 0.7 for ULTRA, HIGH and BALANCED; SAVER, AUTO
                    // and anything else fall through to 0.5, separate from customScale, which goes
                    // in as its own argument.
                    float presetScale = Intrinsics.areEqual(settingsActivity.presetMode, "ULTRA") ? 1.0f : Intrinsics.areEqual(settingsActivity.presetMode, "HIGH") ? 0.85f : Intrinsics.areEqual(settingsActivity.presetMode, "BALANCED") ? 0.7f : 0.5f;
                    // With the phone LOD switch on, both pedestrian and vehicle LOD bias are
                    // forced to 0.2; otherwise the detected profile's values are kept.
                    float pedLodBias = phoneLod ? 0.2f : detectedProfile.pedLodBias;
                    float vehicleLodBias = phoneLod ? 0.2f : detectedProfile.vehicleLodBias;
                    // Only the tier and the two LOD biases can come from the detected profile;
                    // everything else reflects the screen's current choices, and tieredQuality and
                    // saverQuality each fill several quality slots.
                    DeviceProfiler.GraphicsProfile graphicsProfile = new DeviceProfiler.GraphicsProfile(detectedProfile.tier, settingsActivity.customScale, phoneGraphics, phoneLod, settingsActivity.fpsLimit, settingsActivity.heapGb, ultraQuality, tieredQuality, tieredQuality, saverQuality, saverQuality, saverQuality, ultraExtra, ultraEnabled, presetScale, pedLodBias, vehicleLodBias);
                    DisplayMetrics displayMetrics = settingsActivity.getResources().getDisplayMetrics();
                    // The longer screen side is passed first whatever the orientation, e.g. a 1080
                    // by 2400 portrait display gives 2400 then 1080.
                    DeviceProfiler.writeSettingsXml(gameDir, graphicsProfile, Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels), Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(settingsActivity, "Could not save: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                // Reached only when the whole try succeeded; RESULT_OK tells the caller that new
                // settings were saved.
                Toast.makeText(settingsActivity, "SETTINGS SAVED & APPLIED", Toast.LENGTH_SHORT).show();
                settingsActivity.setResult(Activity.RESULT_OK);
                settingsActivity.finish();
                return;
            }
            case 28: {
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(20L);
                File gameDir = new File(settingsActivity.getExternalFilesDir(null), "game_data");
                int verifiedChunks = 0;
                for (int chunk = 1; chunk < 9; chunk++) {
                    // A chunk counts if either its marker file in game_data or its
                    // chunk_N_completed preference is set; having both still counts once, so the
                    // total runs from 0 to 8.
                    if (new File(gameDir, ExpressionHelpers.concat(".chunk_", chunk, "_completed")).exists() || settingsActivity.prefs.getBoolean("chunk_" + chunk + "_completed", false)) {
                        verifiedChunks++;
                    }
                }
                // For example, markers for chunks 1 to 5 plus preferences for 5 to 7 give 7/8 with
                // no suffix; the 100% suffix appears only at 8.
                Toast.makeText(settingsActivity, "STORY ASSETS INTEGRITY: " + verifiedChunks + "/8 CHUNKS VERIFIED" + (verifiedChunks == 8 ? " (100% INSTALLED)" : ""), Toast.LENGTH_LONG).show();
                return;
            }
            default: {
                // Any action id not listed above, including negative ones, opens the debug switch
                // editor.
                SettingsActivity settingsActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.vibrate(20L);
                File externalFilesDir = settingsActivity.getExternalFilesDir(null);
                // getExternalFilesDir returns null when shared storage is unavailable, so the
                // branch stops here instead of building a path on null.
                if (externalFilesDir == null) {
                    Toast.makeText(settingsActivity, "STORAGE NOT AVAILABLE", Toast.LENGTH_SHORT).show();
                    return;
                }
                File debugEnvFile = new File(externalFilesDir, "melnotra_debug.env");
                String envText = "";
                // A missing file or a read error both leave the editor empty; the exception is
                // dropped and the dialog still opens.
                try {
                    if (debugEnvFile.isFile()) {
                        envText = FileUtils.readText(debugEnvFile, Charsets.UTF_8);
                    }
                } catch (Exception e) {
                }
                EditText editText = new EditText(settingsActivity);
                editText.setText(envText);
                editText.setHint("KEY=VALUE, one per line");
                editText.setMinLines(4);
                editText.setGravity(Gravity.TOP | Gravity.START);
                editText.setTypeface(Typeface.MONOSPACE);
                editText.setTextSize(12.0f);
                // Plain multi-line text with suggestions turned off, so the keyboard offers no
                // suggestions while typing KEY=VALUE lines.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                AlertDialog.Builder dialog = new AlertDialog.Builder(settingsActivity);
                dialog.setTitle("Debug switches");
                dialog.setMessage("Used at the next game start. Only type what the developer asked for; leave empty for none.");
                dialog.setView(editText);
                // Saving is left to SaveDebugListener, which gets the editor, the target file and
                // the activity; Cancel has no listener and just closes the dialog.
                dialog.setPositiveButton("Save", new SaveDebugListener(editText, debugEnvFile, settingsActivity));
                dialog.setNegativeButton("Cancel", null);
                dialog.show();
                return;
            }
        }
    }

    /**
     * actionId is not range-checked here; ids outside 0 to 28 reach the default branch.
     */
    public SettingsClickListener(SettingsActivity settingsActivity, int actionId) {
        this.actionId = actionId;
        this.activity = settingsActivity;
    }
}
