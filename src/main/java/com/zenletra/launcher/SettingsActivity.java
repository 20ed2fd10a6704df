package com.zenletra.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StatFs;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.zenletra.launcher.driver.DriverInstaller;

import dev.melnotra.DeviceProfiler;
import dev.melnotra.HudLayoutManager;
import dev.melnotra.InputManagerCompat;
import dev.melnotra.internal.CheckedChangeDispatcher;
import dev.melnotra.internal.DrawableIds;
import dev.melnotra.internal.HttpClientInitializer;
import dev.melnotra.internal.IndexedClickListener;
import dev.melnotra.internal.MimeEntry;
import dev.melnotra.internal.PickResultCallback;
import dev.melnotra.internal.PickerContract;
import dev.melnotra.internal.SettingsBinding;
import dev.melnotra.internal.SettingsClickListener;
import dev.melnotra.internal.SettingsCompanion;
import dev.melnotra.internal.SliderChangeListener;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import okhttp3.OkHttpClient;

/**
 * Extends AppCompatActivity, so registerForActivityResult and the AndroidX lifecycle are usable
 * from the constructor. Almost every method reads the binding field, which is assigned only in
 * onCreate. Calling them earlier throws UninitializedPropertyAccessException naming binding, and
 * vibrate does the same for prefs.
 */
public final class SettingsActivity extends AppCompatActivity {
    /**
     * One static SettingsCompanion instance, created when the class is loaded and reachable
     * publicly as SettingsActivity.Companion.
     */
    public static final SettingsCompanion Companion = new SettingsCompanion();

    /**
     * Keys for the preset state. They are public, so code outside this class can use the same
     * names. The value types read here are a string for the preset, a float for the render scale
     * and ints for the FPS limit and heap size. SharedPreferences throws ClassCastException if a
     * key already holds a value of another type.
     */
    public static final String KEY_PRESET_MODE = "graphics_preset_mode";
    public static final String KEY_CUSTOM_SCALE = "graphics_custom_scale";
    public static final String KEY_FPS_LIMIT = "graphics_fps_limit";
    public static final String KEY_HEAP_GB = "graphics_heap_gb";

    /**
     * Phone graphics and phone LOD are booleans, but the BC fallback entry is a string. onCreate
     * checks its switch only when the stored text equals force, so auto, a missing key or any
     * other text all leave it unchecked.
     */
    public static final String KEY_PHONE_GRAPHICS = "graphics_phone_graphics";
    public static final String KEY_PHONE_LOD = "graphics_phone_lod";
    public static final String KEY_BC_FALLBACK = "graphics_bc_fallback";

    /**
     * onCreate reads the thermal guard, compatibility mode and DRS switches with defaults of true,
     * false and true, used when nothing is stored yet.
     */
    public static final String KEY_THERMAL_GUARD = "graphics_thermal_guard";
    public static final String KEY_COMPAT_MODE = "graphics_compat_mode";
public static final String KEY_DRS_ENABLED = "gta5_drs_enabled";
    /**
     * Several keys here are also written as literal strings in onCreate and vibrate instead of
     * through the constant: show-FPS, haptic, menu music, game audio and the download restriction.
     * Changing only a constant's value would leave those reads on the old name.
     */
    public static final String KEY_SHOW_FPS = "show_fps";
    /**
     * Native controller flag, read in onCreate with a default of true.
     */
    public static final String KEY_NATIVE_CONTROLLER = "native_controller";
    /**
     * HUD opacity is stored as an int percentage. onCreate and onResume read it with a default of
     * 75 and clamp only the slider copy to 20..100.
     */
    public static final String KEY_HUD_OPACITY = "touch_hud_opacity";
    public static final String KEY_HAPTIC = "touch_haptic_enabled";
    public static final String KEY_MENU_MUSIC = "menu_music_enabled";
    /**
     * Menu volume is an int percentage with a default of 100. Its slider is clamped to 0..100
     * while its label prints the stored number unchanged, so a stored 120 shows the slider at 100
     * and the label at 120%.
     */
    public static final String KEY_MENU_VOLUME = "menu_music_volume";
    public static final String KEY_GAME_AUDIO = "game_audio_enabled";
    public static final String KEY_WIFI_ONLY = "wifi_only_download";
    /**
     * Invert-Y flag for touch look, read in onCreate with a default of false.
     */
    public static final String KEY_INVERT_Y = "touch_invert_y";

    /**
     * Opened in onCreate and null until then. vibrate and every prefs read throw
     * UninitializedPropertyAccessException naming prefs if they run first.
     */
    public SharedPreferences prefs;

    /**
     * Inflated once in onCreate and kept for the life of the activity. Most methods reread this
     * field before every view access, so none of them may run before onCreate has assigned it.
     */
    public SettingsBinding binding;
    /**
     * Looked up once in onCreate. It stays null when the service lookup does not return a
     * Vibrator, and vibrate then does nothing.
     */
    public Vibrator vibrator;

    /**
     * Current preset name. onCreate replaces this default with the stored name, and applyPreset
     * sets it before touching any view. updatePresetButtons highlights only the button whose name
     * matches exactly, so any other string leaves all five unselected.
     */
    public String presetMode = "AUTO";
    /**
     * A fraction, not a percentage: 0.60 is shown as 60 on the slider. It feeds updateScaleLabel
     * and the linear memory estimate in updateMemoryDisplay, and may hold values outside 0.5..1.0
     * that the slider cannot show.
     */
    public float customScale = 0.60f;
    /**
     * Frame cap. updateFpsButtons selects the 30 button only for exactly 30 and the 60 button for
     * every other value.
     */
    public int fpsLimit = 30;
    /**
     * Heap in whole gigabytes. updateMemoryDisplay multiplies it by 1024 and uses the result as
     * the upper clamp bound above a 1200 MB floor, so it must be at least 2. With 1 the bound of
     * 1024 falls below the floor and the clamp throws.
     */
    public int heapGb = 4;

    /**
     * dispatchKeyEvent reads this to choose which tab button gets focus and where L1 and R1 step,
     * wrapping between 0 and 4. selectTab stores whatever index it receives, even one outside that
     * range.
     */
    public int selectedTab = 0; // 0: Graphics, 1: Controls, 2: Audio, 3: Storage, 4: Credits

    /**
     * Launcher built from PickerContract variant 0, with results delivered to PickResultCallback
     * index 0. Both launchers are final and assigned in the constructor, because registration has
     * to happen before the activity reaches STARTED.
     */
    public final ActivityResultLauncher driverPickerLauncher;
    /**
     * Second launcher; its contract and callback both use index 1.
     */
    public final ActivityResultLauncher logPickerLauncher;

    /**
     * HttpClientInitializer builds the client on the first getValue call, and later calls reuse
     * it. Kotlin's lazy with only an initializer is synchronized, so concurrent first calls still
     * get a single instance.
     */
    public final Lazy httpClientLazy = LazyKt.lazy(HttpClientInitializer.INSTANCE);

    /**
     * Registers both activity-result launchers while the object is being built. AndroidX requires
     * registerForActivityResult to run before the activity is STARTED and throws
     * IllegalStateException otherwise, so these calls cannot move into a click handler.
     * Registering here also lets a result be delivered after the activity is recreated.
     */
    public SettingsActivity() {
        super();

        // ActivityResultContracts registration
        ActivityResultLauncher driverPicker = registerForActivityResult(new PickerContract(0), new PickResultCallback(this, 0));
        // Fails immediately if registration returned null, so the final field never holds null and
        // later launch calls need no check.
        Intrinsics.checkNotNullExpressionValue(driverPicker, "registerForActivityResult(...)");
        this.driverPickerLauncher = driverPicker;
        // Same pattern as the first launcher. In both registrations the index given to the
        // contract matches the one given to its callback.
        ActivityResultLauncher logPicker = registerForActivityResult(new PickerContract(1), new PickResultCallback(this, 1));
        Intrinsics.checkNotNullExpressionValue(logPicker, "registerForActivityResult(...)");
        this.logPickerLauncher = logPicker;
    }

    // Accessor used by the listener classes to reach the lazily created HTTP client.
    public static final OkHttpClient getHttpClient(SettingsActivity activity) {
        // Static and taking the activity, so anything holding a SettingsActivity can get the
        // client. The first call in the activity's lifetime triggers construction; later calls
        // return the same object from the Lazy.
        return (OkHttpClient) activity.httpClientLazy.getValue();
    }

    /**
     * Applies a named preset to the working fields and the graphics widgets, then refreshes the
     * memory estimate. It changes only fields and views and writes nothing to prefs. A null mode
     * throws NullPointerException at the string switch, after the vibration, the field update and
     * the button highlight have already run.
     */
    public final void applyPreset(String mode) {
        // 25 ms pulse, skipped when the haptic preference is off. vibrate needs prefs, so this
        // method cannot run before onCreate.
        vibrate(25L);
        this.presetMode = mode;
        // The highlight is drawn before the switch, so an unknown mode still clears every preset
        // button: no entry equals it, and all five get the normal background.
        updatePresetButtons(mode);

        // A string switch compares with equals, so case matters. For example, auto in lower case
        // falls to default and leaves scale, FPS and heap unchanged.
        switch (mode) {
            case "AUTO": {
                // AUTO takes its scale, phone graphics and LOD flags, FPS limit and heap from the
                // DeviceProfiler profile for this device instead of fixed numbers.
                DeviceProfiler.GraphicsProfile autoProfile = DeviceProfiler.detectOptimalProfile(this);
                this.customScale = autoProfile.scale;
                SettingsBinding settingsBinding = this.binding;
                if (settingsBinding != null) {
                    // The slider gets the scale as a percentage clamped to 50..100, but
                    // customScale keeps the profile's raw value. A profile scale of 0.45 puts the
                    // slider at 50, while the label and memory estimate use 45.
                    settingsBinding.sliderRenderScale.setValue(RangesKt.coerceIn(this.customScale * 100.0f, 50.0f, 100.0f));
                    // The label is computed from customScale, not from the clamped slider value,
                    // so it can show a percentage the slider cannot reach.
                    updateScaleLabel(this.customScale);
                    SettingsBinding settingsBinding2 = this.binding;
                    if (settingsBinding2 != null) {
                        settingsBinding2.swPhoneGraphics.setChecked(autoProfile.phoneGraphics);
                        SettingsBinding settingsBinding3 = this.binding;
                        if (settingsBinding3 != null) {
                            settingsBinding3.swPhoneLod.setChecked(autoProfile.phoneLod);
                            // FPS and heap go into the fields before their button rows are
                            // redrawn. The two update calls only read their argument, but
                            // updateMemoryDisplay at the end reads heapGb from the field.
                            this.fpsLimit = autoProfile.fpsLimit;
                            this.heapGb = autoProfile.androidHeapGb;
                            updateFpsButtons(this.fpsLimit);
                            updateHeapButtons(this.heapGb);
                            SettingsBinding settingsBinding4 = this.binding;
                            if (settingsBinding4 != null) {
                                TextView textView = settingsBinding4.tvPresetDesc;
                                // The description is a fixed prefix followed by the tier
                                // description carried in the profile.
                                String str = "Auto-tuned: ";
StringBuilder sb = new StringBuilder(str);
                                sb.append(autoProfile.tier.description);
                                textView.setText(sb.toString());
                                break;
                            } else {
                                // Reached only when binding is still null.
                                // throwUninitializedPropertyAccessException always throws
                                // UninitializedPropertyAccessException naming binding, so the
                                // throw null after it never executes. The same pair closes every
                                // null check in this file.
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            // The fixed presets set customScale, the slider, both phone switches, FPS and heap to
            // constants. SAVER uses scale 0.5, 30 FPS and a 3 GB heap; its slider value of 50 is
            // already inside the 50..100 range, so no clamp is needed.
            case "SAVER": {
                this.customScale = 0.5f;
                SettingsBinding settingsBinding5 = this.binding;
                if (settingsBinding5 != null) {
                    settingsBinding5.sliderRenderScale.setValue(50.0f);
                    SettingsBinding settingsBinding6 = this.binding;
                    if (settingsBinding6 != null) {
                        settingsBinding6.swPhoneGraphics.setChecked(true);
                        SettingsBinding settingsBinding7 = this.binding;
                        if (settingsBinding7 != null) {
                            settingsBinding7.swPhoneLod.setChecked(true);
                            // SAVER and BALANCED share 30 FPS and a 3 GB heap and differ only in
                            // scale. With 0.5, updateMemoryDisplay gives 0.5 × 1480 + 920 = 1,660
                            // MB of 3,072 MB, shown as 54 percent.
                            this.fpsLimit = 30;
                            this.heapGb = 3;
                            SettingsBinding settingsBinding8 = this.binding;
                            if (settingsBinding8 != null) {
                                settingsBinding8.tvPresetDesc.setText("Battery Saver: 540p 30FPS 3GB Heap for lowest heat and battery consumption.");
                                updateScaleLabel(this.customScale);
                                updateFpsButtons(this.fpsLimit);
                                updateHeapButtons(this.heapGb);
                                break;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            // BALANCED uses scale 0.6: the slider reads 60, and the label falls in the ~700p band
            // because 60 lies between 53 and 65. The estimate is 888 + 920 = 1,808 MB of 3,072 MB,
            // which truncates to 58 percent.
            case "BALANCED": {
                this.customScale = 0.6f;
                SettingsBinding settingsBinding9 = this.binding;
                if (settingsBinding9 != null) {
                    settingsBinding9.sliderRenderScale.setValue(60.0f);
                    SettingsBinding settingsBinding10 = this.binding;
                    if (settingsBinding10 != null) {
                        settingsBinding10.swPhoneGraphics.setChecked(true);
                        SettingsBinding settingsBinding11 = this.binding;
                        if (settingsBinding11 != null) {
                            settingsBinding11.swPhoneLod.setChecked(true);
                            this.fpsLimit = 30;
                            this.heapGb = 3;
                            SettingsBinding settingsBinding12 = this.binding;
                            if (settingsBinding12 != null) {
                                settingsBinding12.tvPresetDesc.setText("Balanced Mid-Range: ~700p 30FPS 3GB Heap tuned for Dimensity 1080 / Mali-G68.");
                                updateScaleLabel(this.customScale);
                                updateFpsButtons(this.fpsLimit);
                                updateHeapButtons(this.heapGb);
                                break;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            // HIGH raises FPS to 60 and the heap to 4 GB with scale 0.8, whose percent of 80 lies
            // in the 79..88 band. The estimate is 1,184 + 920 = 2,104 MB of 4,096 MB, or 51
            // percent.
            case "HIGH": {
                this.customScale = 0.8f;
                SettingsBinding settingsBinding13 = this.binding;
                if (settingsBinding13 != null) {
                    settingsBinding13.sliderRenderScale.setValue(80.0f);
                    SettingsBinding settingsBinding14 = this.binding;
                    if (settingsBinding14 != null) {
                        settingsBinding14.swPhoneGraphics.setChecked(true);
                        SettingsBinding settingsBinding15 = this.binding;
                        if (settingsBinding15 != null) {
                            settingsBinding15.swPhoneLod.setChecked(true);
                            this.fpsLimit = 60;
                            this.heapGb = 4;
                            SettingsBinding settingsBinding16 = this.binding;
                            if (settingsBinding16 != null) {
                                settingsBinding16.tvPresetDesc.setText("High Performance: 860p 60FPS Mobile LOD for Snapdragon 8/7+ / Dimensity 8000-9000 / Exynos / Tensor.");
                                updateScaleLabel(this.customScale);
                                updateFpsButtons(this.fpsLimit);
                                updateHeapButtons(this.heapGb);
                                break;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            // ULTRA is the only preset that turns phone LOD off while keeping phone graphics on.
            // Scale 1.0 gives 1,480 + 920 = 2,400 MB of 4,096 MB, 58 percent, and a 100% label in
            // the top band.
            case "ULTRA": {
                this.customScale = 1.0f;
                SettingsBinding settingsBinding17 = this.binding;
                if (settingsBinding17 != null) {
                    settingsBinding17.sliderRenderScale.setValue(100.0f);
                    SettingsBinding settingsBinding18 = this.binding;
                    if (settingsBinding18 != null) {
                        settingsBinding18.swPhoneGraphics.setChecked(true);
                        SettingsBinding settingsBinding19 = this.binding;
                        if (settingsBinding19 != null) {
                            settingsBinding19.swPhoneLod.setChecked(false);
                            this.fpsLimit = 60;
                            this.heapGb = 4;
                            SettingsBinding settingsBinding20 = this.binding;
                            if (settingsBinding20 != null) {
                                settingsBinding20.tvPresetDesc.setText("Ultra Native: 1080p 60FPS Full PC LOD (higher heat; use AUTO for sustained 60FPS).");
                                updateScaleLabel(this.customScale);
                                updateFpsButtons(this.fpsLimit);
                                updateHeapButtons(this.heapGb);
                                break;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            // An unknown name does nothing here. presetMode already holds it, and the memory
            // display below is still refreshed from the unchanged scale and heap.
            default:
                break;
        }
        // Runs after every case, default included, so the estimate matches the final customScale
        // and heapGb. It throws when heapGb is below 2.
        updateMemoryDisplay();
    }

    /**
     * Sees every key event before the focused view does, giving gamepad and keyboard users tab
     * navigation and a way to close the screen. Confirm keys click the focused view, START and B
     * close, arrows recover focus only when nothing is focused, and L1 and R1 step between tabs.
     * Every other key goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A null event throws here, before any key code is examined.
        Intrinsics.checkNotNullParameter(event, "event");
        int keyCode = event.getKeyCode();
        // Four keys count as confirm: ENTER, NUMPAD_ENTER, gamepad A and DPAD_CENTER. They skip
        // this block and are handled after it, while every other key code enters here.
        if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER
                && keyCode != KeyEvent.KEYCODE_BUTTON_A && keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
            // START and B close the screen.
            // finish() runs only on key-down, but both halves of the press are
            // consumed, so neither goes to super.dispatchKeyEvent.
            if (keyCode == KeyEvent.KEYCODE_BUTTON_START || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    vibrate(20L);
                    finish();
                }
                return true;
            }
            // Arrow keys pass to the default dispatch while something is focused, so the
            // framework's own focus search moves between controls. Only when nothing is focused
            // are they used to put focus on a tab.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (getCurrentFocus() == null) {
                    // Focus goes to the current tab's button; with selectedTab 2 the audio tab
                    // button is focused. A selectedTab outside 0..4 matches no branch, so nothing
                    // gets focus, yet the key is still consumed.
                    int tab = this.selectedTab;
                    if (tab == 0) {
                        SettingsBinding settingsBinding = this.binding;
                        if (settingsBinding != null) {
                            settingsBinding.btnTabGraphics.requestFocus();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else if (tab == 1) {
                        SettingsBinding settingsBinding2 = this.binding;
                        if (settingsBinding2 != null) {
                            settingsBinding2.btnTabControls.requestFocus();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else if (tab == 2) {
                        SettingsBinding settingsBinding3 = this.binding;
                        if (settingsBinding3 != null) {
                            settingsBinding3.btnTabAudio.requestFocus();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else if (tab == 3) {
                        SettingsBinding settingsBinding4 = this.binding;
                        if (settingsBinding4 != null) {
                            settingsBinding4.btnTabStorage.requestFocus();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else if (tab == 4) {
                        SettingsBinding settingsBinding5 = this.binding;
                        if (settingsBinding5 != null) {
                            settingsBinding5.btnTabCredits.requestFocus();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    // Returns true for whichever half of the press finds nothing focused. That is
                    // normally the down, which sets focus, so the matching up finds a focused view
                    // and takes the default path below.
                    return true;
                }
                // With a view focused, the framework moves focus in the arrow's direction as
                // usual.
                return super.dispatchKeyEvent(event);
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int tab = this.selectedTab;
                    // Steps left and wraps from 0 to 4. On tab 0, L1 opens tab 4 with a vibration
                    // because playSound is true. An out-of-range value such as 7 counts as above 0
                    // and becomes 6, which selectTab accepts and which shows no panel.
                    selectTab(tab > 0 ? tab - 1 : 4, true);
                }
                return true;
            } else if (keyCode != KeyEvent.KEYCODE_BUTTON_R1) {
                return super.dispatchKeyEvent(event);
            } else {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int tab = this.selectedTab;
                    // R1 mirrors L1, stepping right and wrapping from 4 to 0. A negative
                    // selectedTab is below 4, so it steps to the next integer instead of wrapping;
                    // -1 becomes 0.
                    selectTab(tab < 4 ? tab + 1 : 0, true);
                }
                return true;
            }
        }
        // Confirm keys act only on key-down. The matching up, and a down with nothing usable
        // focused, fall through to the default dispatch at the end.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View focusedView = getCurrentFocus();
            // An INVISIBLE or GONE view that still holds focus is
            // not clicked. A focused view that is not clickable is also left alone.
            if (focusedView != null && focusedView.isClickable() && focusedView.getVisibility() == View.VISIBLE) {
                vibrate(20L);
                // performClick runs the focused view's click handling directly, so a confirm key
                // acts like a tap. The down is consumed afterwards, so the view never receives
                // that key-down through the normal dispatch.
                focusedView.performClick();
                return true;
            }
        }
        // Reached by confirm-key ups and by confirm-key downs with no clickable, visible focused
        // view.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Keeps the display awake, lets the window extend into the display cutout on API 28 and up,
     * and hides the status and navigation bars in sticky immersive mode. It is called from
     * onCreate, onResume and onWindowFocusChanged because the system can clear these visibility
     * flags while the window is away or unfocused, and they must be set again.
     */
    public final void setupImmersiveWindow() {
        // The display stays on while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // layoutInDisplayCutoutMode exists only from Android P (API 28), so older releases skip
        // the attribute change and keep the rest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // SHORT_EDGES lets content draw into the cutout along the screen's short edges, so a
            // landscape layout can use the full width.
            attrs.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attrs);
        }
        // The value combines several system UI flag bits. setSystemUiVisibility replaces the whole
        // set at once, so any extra flag must be OR-ed in here, not set in a separate
        // call.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Returns the first candidate log that exists as a regular file and is non-empty, trying the
     * app's external files directory before its internal one. Returns null when neither qualifies,
     * so callers must handle a missing log.
     */
    public final File findLogFile() {
        File externalFilesDir = getExternalFilesDir(null);
        // listOfNotNull drops the external candidate when getExternalFilesDir returns null, as it
        // does when shared storage is unavailable, leaving only the internal path.
        for (Object candidate : CollectionsKt.listOfNotNull(new File[]{externalFilesDir != null ? new File(externalFilesDir, "melnotra.log") : null,
                new File(getFilesDir(), "melnotra.log")})) {
            File file = (File) candidate;
            // An empty file is passed over. If the external log exists with 0 bytes and the
            // internal one has content, the internal one is returned.
            if (file.isFile() && file.length() > 0L) {
                return file;
            }
        }
        // A directory of the same name, a missing file or zero-length files all lead here.
        return null;
    }

    /**
     * Switches the visible tab. All five tab buttons are first reset to the unselected look and
     * all five panels hidden, then only the chosen tab is restored, so the result
     * does not depend on which tab was open before. An index outside 0..4 leaves every panel
     * hidden and no tab highlighted.
     */
    public final void selectTab(int index, boolean playSound) {
        // Stored first and unchecked, so the L1 and R1 stepping in dispatchKeyEvent continues from
        // whatever value was passed, valid or not.
        this.selectedTab = index;
        // onCreate passes false for the initial tab, so opening the screen does not vibrate; the
        // shoulder-button path passes true.
        if (playSound) {
            vibrate(20L);
        }

        SettingsBinding settingsBinding = this.binding;
        if (settingsBinding != null) {
            // The reset phase touches all five tabs even when the same index is selected again, so
            // repeated calls leave the same result.
            settingsBinding.btnTabGraphics.setBackgroundResource(DrawableIds.bg_settings_tab_normal);
            SettingsBinding settingsBinding2 = this.binding;
            if (settingsBinding2 != null) {
                settingsBinding2.btnTabControls.setBackgroundResource(DrawableIds.bg_settings_tab_normal);
                SettingsBinding settingsBinding3 = this.binding;
                if (settingsBinding3 != null) {
                    settingsBinding3.btnTabAudio.setBackgroundResource(DrawableIds.bg_settings_tab_normal);
                    SettingsBinding settingsBinding4 = this.binding;
                    if (settingsBinding4 != null) {
                        settingsBinding4.btnTabStorage.setBackgroundResource(DrawableIds.bg_settings_tab_normal);
                        SettingsBinding settingsBinding5 = this.binding;
                        if (settingsBinding5 != null) {
                            settingsBinding5.btnTabCredits.setBackgroundResource(DrawableIds.bg_settings_tab_normal);
                            SettingsBinding settingsBinding6 = this.binding;
                            if (settingsBinding6 != null) {
                                // Unselected tab labels use Color.GRAY and the selected one
                                // Color.BLACK. The backgrounds switch between the normal and
                                // selected tab drawables in the same way.
                                settingsBinding6.tvTabGraphics.setTextColor(Color.GRAY);
                                SettingsBinding settingsBinding7 = this.binding;
                                if (settingsBinding7 != null) {
                                    settingsBinding7.tvTabControls.setTextColor(Color.GRAY);
                                    SettingsBinding settingsBinding8 = this.binding;
                                    if (settingsBinding8 != null) {
                                        settingsBinding8.tvTabAudio.setTextColor(Color.GRAY);
                                        SettingsBinding settingsBinding9 = this.binding;
                                        if (settingsBinding9 != null) {
                                            settingsBinding9.tvTabStorage.setTextColor(Color.GRAY);
                                            SettingsBinding settingsBinding10 = this.binding;
                                            if (settingsBinding10 != null) {
                                                settingsBinding10.tvTabCredits.setTextColor(Color.GRAY);
                                                SettingsBinding settingsBinding11 = this.binding;
                                                if (settingsBinding11 != null) {
                                                    // Panels are hidden with GONE, not INVISIBLE, so
                                                    // hidden panels take no layout space and the visible
                                                    // one is laid out as if alone.
                                                    settingsBinding11.panelGraphics.setVisibility(View.GONE);
                                                    SettingsBinding settingsBinding12 = this.binding;
                                                    if (settingsBinding12 != null) {
                                                        settingsBinding12.panelControls.setVisibility(View.GONE);
                                                        SettingsBinding settingsBinding13 = this.binding;
                                                        if (settingsBinding13 != null) {
                                                            settingsBinding13.panelAudio.setVisibility(View.GONE);
                                                            SettingsBinding settingsBinding14 = this.binding;
                                                            if (settingsBinding14 != null) {
                                                                settingsBinding14.panelStorage.setVisibility(View.GONE);
                                                                SettingsBinding settingsBinding15 = this.binding;
                                                                if (settingsBinding15 != null) {
                                                                    settingsBinding15.panelCredits.setVisibility(View.GONE);
                                                                    // Each index restores one tab and may load data for
                                                                    // it: tab 1 scans for controllers, tab 3 measures
                                                                    // storage and tab 4 builds the build-info line,
                                                                    // while tabs 0 and 2 only switch views. The lookups
                                                                    // run on every selection, so the figures are fresh
                                                                    // each time a tab opens.
                                                                    if (index == 0) {
                                                                        SettingsBinding settingsBinding16 = this.binding;
                                                                        if (settingsBinding16 != null) {
                                                                            settingsBinding16.btnTabGraphics.setBackgroundResource(DrawableIds.bg_settings_tab_selected);
                                                                            SettingsBinding settingsBinding17 = this.binding;
                                                                            if (settingsBinding17 != null) {
                                                                                settingsBinding17.tvTabGraphics.setTextColor(Color.BLACK);
                                                                                SettingsBinding settingsBinding18 = this.binding;
                                                                                if (settingsBinding18 != null) {
                                                                                    settingsBinding18.panelGraphics.setVisibility(View.VISIBLE);
                                                                                    return;
                                                                                } else {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                }
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                    } else if (index == 1) {
                                                                        SettingsBinding settingsBinding19 = this.binding;
                                                                        if (settingsBinding19 != null) {
                                                                            settingsBinding19.btnTabControls.setBackgroundResource(DrawableIds.bg_settings_tab_selected);
                                                                            SettingsBinding settingsBinding20 = this.binding;
                                                                            if (settingsBinding20 != null) {
                                                                                settingsBinding20.tvTabControls.setTextColor(Color.BLACK);
                                                                                SettingsBinding settingsBinding21 = this.binding;
                                                                                if (settingsBinding21 != null) {
                                                                                    settingsBinding21.panelControls.setVisibility(View.VISIBLE);
                                                                                    // The input service is looked up on each visit to
                                                                                    // the controls tab. A result that is not an
                                                                                    // InputManager counts as no controller.
                                                                                    Object inputService = getSystemService(Context.INPUT_SERVICE);
                                                                                    android.hardware.input.InputManager im = inputService instanceof android.hardware.input.InputManager ? (android.hardware.input.InputManager) inputService : null;
                                                                                    String controllerNameFound = "Unknown Controller";
                                                                                    boolean found = false;
                                                                                    if (im != null) {
                                                                                        // Every id is checked and the loop does not stop at
                                                                                        // the first match. With two controllers attached,
                                                                                        // the name shown is the one that comes later in the
                                                                                        // id array.
                                                                                        int[] deviceIds = im.getInputDeviceIds();
                                                                                        if (deviceIds != null) {
                                                                                            int length = deviceIds.length;
                                                                                            int i = 0;
                                                                                            while (i < length) {
                                                                                                InputDevice device = im.getInputDevice(deviceIds[i]);
                                                                                                // getInputDevice returns null for an id that is no
                                                                                                // longer present, and such ids are skipped.
                                                                                                // InputManagerCompat.isControllerDevice decides what
                                                                                                // counts as a controller.
                                                                                                if (device != null && InputManagerCompat.isControllerDevice(device)) {
                                                                                                    found = true;
                                                                                                    String name = device.getName();
                                                                                                    Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                                                                                                    controllerNameFound = name;
                                                                                                }

                                                                                                i++;
                                                                                            }
                                                                                        }

                                                                                    }
                                                                                    if (found) {
                                                                                        SettingsBinding settingsBinding22 = this.binding;
                                                                                        if (settingsBinding22 != null) {
                                                                                            TextView textView = settingsBinding22.tvGamepadStatus;
                                                                                            String str = "[ CONNECTED ] ";
                                                                                            String upperCase = controllerNameFound.toUpperCase(Locale.ROOT);

                                                                                            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                                                                                            textView.setText(str + upperCase);
                                                                                            SettingsBinding settingsBinding23 = this.binding;
                                                                                            if (settingsBinding23 != null) {
                                                                                                // The connected state uses a fixed colour and the
                                                                                                // other state Color.GRAY. Each path sets both text
                                                                                                // and colour, so nothing from a previous visit is
                                                                                                // left behind.
                                                                                                settingsBinding23.tvGamepadStatus.setTextColor(-13710223);
                                                                                                return;
                                                                                            } else {
                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                throw null;
                                                                                            }
                                                                                        } else {
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                            throw null;
                                                                                        }
                                                                                    } else {
                                                                                        SettingsBinding settingsBinding24 = this.binding;
                                                                                        if (settingsBinding24 != null) {
                                                                                            // No InputManager, no device ids or no device
                                                                                            // passing the controller test all end here with the
                                                                                            // touch-controls message.
                                                                                            settingsBinding24.tvGamepadStatus.setText("[ NOT DETECTED ] TOUCH CONTROLS ACTIVE");
                                                                                            SettingsBinding settingsBinding25 = this.binding;
                                                                                            if (settingsBinding25 != null) {
                                                                                                settingsBinding25.tvGamepadStatus.setTextColor(Color.GRAY);
                                                                                                return;
                                                                                            } else {
                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                throw null;
                                                                                            }
                                                                                        } else {
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                            throw null;
                                                                                        }
                                                                                    }
                                                                                } else {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                }
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                    } else if (index == 2) {
                                                                        SettingsBinding settingsBinding26 = this.binding;
                                                                        if (settingsBinding26 != null) {
                                                                            settingsBinding26.btnTabAudio.setBackgroundResource(DrawableIds.bg_settings_tab_selected);
                                                                            SettingsBinding settingsBinding27 = this.binding;
                                                                            if (settingsBinding27 != null) {
                                                                                settingsBinding27.tvTabAudio.setTextColor(Color.BLACK);
                                                                                SettingsBinding settingsBinding28 = this.binding;
                                                                                if (settingsBinding28 != null) {
                                                                                    settingsBinding28.panelAudio.setVisibility(View.VISIBLE);
                                                                                    return;
                                                                                } else {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                }
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                    } else if (index == 3) {
                                                                        SettingsBinding settingsBinding29 = this.binding;
                                                                        if (settingsBinding29 != null) {
                                                                            settingsBinding29.btnTabStorage.setBackgroundResource(DrawableIds.bg_settings_tab_selected);
                                                                            SettingsBinding settingsBinding30 = this.binding;
                                                                            if (settingsBinding30 != null) {
                                                                                settingsBinding30.tvTabStorage.setTextColor(Color.BLACK);
                                                                                SettingsBinding settingsBinding31 = this.binding;
                                                                                if (settingsBinding31 != null) {
                                                                                    settingsBinding31.panelStorage.setVisibility(View.VISIBLE);
                                                                                    // Storage figures are read inside a try. An
                                                                                    // exception, such as StatFs rejecting the path,
                                                                                    // leaves the progress bar untouched and shows the
                                                                                    // fixed fallback line instead.
                                                                                    try {
                                                                                        // The external files directory is preferred. When it
                                                                                        // is null, the internal files directory is measured
                                                                                        // instead, so the figures describe whichever volume
                                                                                        // is reachable.
                                                                                        File downloadDir = getExternalFilesDir(null);
                                                                                        String path = downloadDir != null ? downloadDir.getAbsolutePath() : null;
                                                                                        if (path == null) {
                                                                                            path = getFilesDir().getAbsolutePath();
                                                                                        }
                                                                                        StatFs stat = new StatFs(path);
                                                                                        // Available and total bytes are block counts times
                                                                                        // block size, computed in long so large volumes do
                                                                                        // not overflow.
                                                                                        long availBytes = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
                                                                                        long totalBytes = stat.getBlockCountLong() * stat.getBlockSizeLong();
                                                                                        // Dividing by 1,073,741,824 (1024 cubed) turns bytes
                                                                                        // into gigabytes shown with one decimal, and
                                                                                        // Locale.ROOT keeps the decimal point a dot. For
                                                                                        // example, 68,719,476,736 bytes prints as 64.0 GB.
                                                                                        String availGb = String.format(Locale.ROOT, "%.1f GB", Arrays.copyOf(new Object[]{Double.valueOf(((double) availBytes) / 1.073741824E9d)}, 1));
                                                                                        String totalGb = String.format(Locale.ROOT, "%.1f GB", Arrays.copyOf(new Object[]{Double.valueOf(((double) totalBytes) / 1.073741824E9d)}, 1));
                                                                                        SettingsBinding settingsBinding32 = this.binding;
                                                                                        if (settingsBinding32 != null) {
                                                                                            // The asset figure in this line is fixed text; only
                                                                                            // the free and total values are measured.
                                                                                            settingsBinding32.tvStorageBreakdown.setText("Story Assets: 20.9 GB (Installed) • Free Storage: " + availGb + " / " + totalGb);
                                                                                            // Used share is (total − available) / total × 100,
                                                                                            // truncated and clamped to 0..100. With 64 GB total
                                                                                            // and 16 GB free it is 75. If total were 0 the
                                                                                            // division would give NaN, which the int cast turns
                                                                                            // into 0.
                                                                                            int percentUsed = RangesKt.coerceIn((int) (((double) (totalBytes - availBytes)) / ((double) totalBytes) * 100), 0, 100);
                                                                                            SettingsBinding settingsBinding33 = this.binding;
                                                                                            if (settingsBinding33 != null) {
                                                                                                settingsBinding33.progressStorageUsage.setProgress(percentUsed);
                                                                                                return;
                                                                                            } else {
                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                throw null;
                                                                                            }
                                                                                        } else {
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                            throw null;
                                                                                        }
                                                                                    } catch (Exception e) {
                                                                                        SettingsBinding settingsBinding34 = this.binding;
                                                                                        if (settingsBinding34 != null) {
                                                                                            settingsBinding34.tvStorageBreakdown.setText("Story Assets: 20.9 GB (100% Verified)");
                                                                                            return;
                                                                                        } else {
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                            throw null;
                                                                                        }
                                                                                    }
                                                                                } else {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                }
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                    } else if (index == 4) {
                                                                        SettingsBinding settingsBinding35 = this.binding;
                                                                        if (settingsBinding35 != null) {
                                                                            settingsBinding35.btnTabCredits.setBackgroundResource(DrawableIds.bg_settings_tab_selected);
                                                                            SettingsBinding settingsBinding36 = this.binding;
                                                                            if (settingsBinding36 != null) {
                                                                                settingsBinding36.tvTabCredits.setTextColor(Color.BLACK);
                                                                                SettingsBinding settingsBinding37 = this.binding;
                                                                                if (settingsBinding37 != null) {
                                                                                    settingsBinding37.panelCredits.setVisibility(View.VISIBLE);
                                                                                    // The credits line calls
                                                                                    // DeviceProfiler.detectOptimalProfile on every
                                                                                    // visit. Any exception from the profile lookup or
                                                                                    // from the formatting falls back to a fixed line.
                                                                                    try {
                                                                                        DeviceProfiler.GraphicsProfile graphicsProfile = DeviceProfiler.detectOptimalProfile(this);
                                                                                        // Uses the binding captured by the enclosing null
                                                                                        // check rather than rereading the field; both refer
                                                                                        // to the same object here.
                                                                                        TextView textView2 = settingsBinding37.tvCreditsBuildInfo;
                                                                                        String str2 = "GTA V Android Port • v4.2.0 Release • %s (%s)";
                                                                                        Object[] objArr = new Object[2];
                                                                                        objArr[0] = graphicsProfile.tier.description;
                                                                                        objArr[1] = graphicsProfile.getShortLabel();
                                                                                        // The two %s slots take the tier description and
                                                                                        // then the profile's short label, and Locale.ROOT
                                                                                        // keeps the formatting independent of the device
                                                                                        // language.
                                                                                        String format = String.format(Locale.ROOT, str2, Arrays.copyOf(objArr, 2));
                                                                                        textView2.setText(format);
                                                                                        return;
                                                                                    } catch (Exception e2) {
                                                                                        SettingsBinding settingsBinding38 = this.binding;
                                                                                        if (settingsBinding38 != null) {
                                                                                            settingsBinding38.tvCreditsBuildInfo.setText("GTA V Android Port • v4.2.0 Release • Vulkan 1.3");
                                                                                            return;
                                                                                        } else {
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                            throw null;
                                                                                        }
                                                                                    }
                                                                                } else {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                    throw null;
                                                                                }
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                    } else {
                                                                        // An index outside 0..4 ends here after everything
                                                                        // was reset, so no panel is visible and no tab is
                                                                        // highlighted.
                                                                        return;
                                                                    }
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /** Shows the active driver after an install or a failed one. */
    public final void updateDriverRows() {
        // The text always comes from DriverInstaller here; the GPU check done in onCreate is not
        // repeated. It reads binding without the null check used elsewhere, so it must only run
        // after onCreate.
        this.binding.tvActiveDriver.setText(DriverInstaller.INSTANCE.getActiveDriverInfo(this));
    }

    /**
     * Short haptic pulse that respects the haptic preference, which defaults to on. Any exception
     * from the vibrator, such as a SecurityException when the VIBRATE permission is absent, is
     * swallowed so the key or click handler that called it carries on.
     */
    public final void vibrate(long durationMs) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            // The preference is read on every call, so a stored change takes effect on the very
            // next pulse without reopening the screen.
            if (!sharedPreferences.getBoolean("touch_haptic_enabled", true)) {
                return;
            }
            try {
                // VibrationEffect exists from API 26 and gives a one-shot at the default
                // amplitude. Older releases use the duration-only overload, which keeps the same
                // length with no amplitude control.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Vibrator vibrator2 = this.vibrator;
                    if (vibrator2 != null) {
                        vibrator2.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE));
                    }
                } else {
                    Vibrator vibrator3 = this.vibrator;
                    if (vibrator3 != null) {
                        vibrator3.vibrate(durationMs);
                    }
                }
            } catch (Exception ignored) {
            }
        } else {
            // A missing prefs throws here instead of skipping the pulse. onCreate assigns prefs
            // before any path that vibrates can run.
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
    }

    /**
     * Two-button control for the frame cap. Exactly 30 selects the 30 button; every other value,
     * such as 0 or 45, selects the 60 button, so one of the two is always shown as selected.
     */
    public final void updateFpsButtons(int fps) {
        if (fps == 30) {
            SettingsBinding settingsBinding = this.binding;
            if (settingsBinding != null) {
                settingsBinding.btnFps30.setBackgroundResource(DrawableIds.bg_segmented_btn_selected);
                SettingsBinding settingsBinding2 = this.binding;
                if (settingsBinding2 != null) {
                    settingsBinding2.btnFps30.setTextColor(Color.BLACK);
                    SettingsBinding settingsBinding3 = this.binding;
                    if (settingsBinding3 != null) {
                        settingsBinding3.btnFps60.setBackgroundResource(DrawableIds.bg_segmented_btn_normal);
                        SettingsBinding settingsBinding4 = this.binding;
                        if (settingsBinding4 != null) {
                            settingsBinding4.btnFps60.setTextColor(Color.LTGRAY);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            // Both branches set background and text colour on both buttons, so a previous
            // selection is fully overwritten.
            SettingsBinding settingsBinding5 = this.binding;
            if (settingsBinding5 != null) {
                settingsBinding5.btnFps60.setBackgroundResource(DrawableIds.bg_segmented_btn_selected);
                SettingsBinding settingsBinding6 = this.binding;
                if (settingsBinding6 != null) {
                    settingsBinding6.btnFps60.setTextColor(Color.BLACK);
                    SettingsBinding settingsBinding7 = this.binding;
                    if (settingsBinding7 != null) {
                        settingsBinding7.btnFps30.setBackgroundResource(DrawableIds.bg_segmented_btn_normal);
                        SettingsBinding settingsBinding8 = this.binding;
                        if (settingsBinding8 != null) {
                            settingsBinding8.btnFps30.setTextColor(Color.LTGRAY);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    /**
     * Highlights the button whose value equals heapSize among the fixed options 3, 4, 6 and 8 GB.
     * A value outside that set, such as 5, leaves all four in the normal style.
     */
    public final void updateHeapButtons(int heapSize) {
        SettingsBinding settingsBinding = this.binding;
        if (settingsBinding != null) {
            // Each entry pairs a button (first) with its gigabyte value (second). A new heap
            // option needs a button added to this array with its number, or it can never show as
            // selected.
            MimeEntry[] entries = {new MimeEntry(settingsBinding.btnHeap3Gb, 3), new MimeEntry(settingsBinding.btnHeap4Gb, 4), new MimeEntry(settingsBinding.btnHeap6Gb, 6), new MimeEntry(settingsBinding.btnHeap8Gb, 8)};
            for (MimeEntry mimeEntry : CollectionsKt.listOf(entries)) {
                Button button = (Button) mimeEntry.first;
                // Compared as int, so the whole-gigabyte value must match exactly.
                if (((Number) mimeEntry.second).intValue() == heapSize) {
                    button.setBackgroundResource(DrawableIds.bg_segmented_btn_selected);
                    button.setTextColor(Color.BLACK);
                } else {
                    button.setBackgroundResource(DrawableIds.bg_segmented_btn_normal);
                    button.setTextColor(Color.LTGRAY);
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Shows a readable name for the active HUD layout preset and highlights its button. The four
     * known names get their own label, while any other name shows CUSTOM LAYOUT and leaves all
     * four buttons unselected.
     */
    public final void updateControlLayout(String layout) {
        String label;
        // A string switch throws NullPointerException on null. Both callers run checkNotNull
        // first, so a null preset fails there instead.
        switch (layout) {
            case "DEFAULT":
                label = "DEFAULT (2-THUMB)";
                break;
            case "SOUTHPAW":
                label = "SOUTHPAW";
                break;
            case "CLAW_4_FINGER":
                label = "4-FINGER CLAW";
                break;
            case "TABLET_WIDE":
                label = "TABLET";
                break;
            default:
                label = "CUSTOM LAYOUT";
                break;
        }
        SettingsBinding settingsBinding = this.binding;
        if (settingsBinding != null) {
            settingsBinding.tvActiveHudPreset.setText(label);
            SettingsBinding settingsBinding2 = this.binding;
            if (settingsBinding2 != null) {
                // The button list uses the same four names as the label switch above. Both must
                // change together, or a named layout could have a label with no button to
                // highlight.
                MimeEntry[] entries = {new MimeEntry(settingsBinding2.btnSettingPresetDefault, "DEFAULT"), new MimeEntry(settingsBinding2.btnSettingPresetClaw, "CLAW_4_FINGER"), new MimeEntry(settingsBinding2.btnSettingPresetTablet, "TABLET_WIDE"), new MimeEntry(settingsBinding2.btnSettingPresetSouthpaw, "SOUTHPAW")};
                for (MimeEntry mimeEntry : CollectionsKt.listOf(entries)) {
                    TextView button = (TextView) mimeEntry.first;
                    // Exact, case-sensitive match; areEqual also returns false rather than
                    // throwing when either side is null.
                    if (Intrinsics.areEqual((String) mimeEntry.second, layout)) {
                        button.setBackgroundResource(DrawableIds.bg_segmented_btn_selected);
                        button.setTextColor(Color.BLACK);
                    } else {
                        button.setBackgroundResource(DrawableIds.bg_segmented_btn_normal);
                        button.setTextColor(Color.LTGRAY);
                    }
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Highlights the button whose name equals mode among the five presets. Each null check rereads
     * the same binding field, so all five buttons come from one binding object.
     */
    public final void updatePresetButtons(String mode) {
        SettingsBinding settingsBinding = this.binding;
        if (settingsBinding != null) {
            SettingsBinding settingsBinding2 = settingsBinding;
            SettingsBinding settingsBinding3 = this.binding;
            if (settingsBinding3 != null) {
                SettingsBinding settingsBinding4 = settingsBinding3;
                SettingsBinding settingsBinding5 = this.binding;
                if (settingsBinding5 != null) {
                    SettingsBinding settingsBinding6 = settingsBinding5;
                    SettingsBinding settingsBinding7 = this.binding;
                    if (settingsBinding7 != null) {
                        SettingsBinding settingsBinding8 = settingsBinding7;
                        SettingsBinding settingsBinding9 = this.binding;
                        if (settingsBinding9 != null) {
                            // These names must match the case labels in applyPreset exactly. A
                            // preset added there without an entry here would apply but never show
                            // as selected.
                            MimeEntry[] entries = {new MimeEntry(settingsBinding2.btnPresetAuto, "AUTO"), new MimeEntry(settingsBinding4.btnPresetSaver, "SAVER"), new MimeEntry(settingsBinding6.btnPresetBalanced, "BALANCED"), new MimeEntry(settingsBinding8.btnPresetHigh, "HIGH"), new MimeEntry(settingsBinding9.btnPresetUltra, "ULTRA")};
                            for (MimeEntry mimeEntry : CollectionsKt.listOf(entries)) {
                                String presetName = (String) mimeEntry.second;
                                Button button = (Button) mimeEntry.first;
                                // A null mode matches nothing, so every preset button gets the
                                // normal style.
                                if (Intrinsics.areEqual(presetName, mode)) {
                                    button.setBackgroundResource(DrawableIds.bg_segmented_btn_selected);
                                    button.setTextColor(Color.BLACK);
                                } else {
                                    button.setBackgroundResource(DrawableIds.bg_segmented_btn_normal);
                                    button.setTextColor(Color.LTGRAY);
                                }
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Formats the render scale as a whole percentage followed by a resolution band. The bands are:
     * up to 52 is 540p, 53–65 is ~700p, 66–78 is ~810p, 79–88 is 860p, and above 88 is 1080p. For
     * example, 0.8 gives 80% (860p (High)).
     */
    public final void updateScaleLabel(float scale) {
        // The int cast truncates instead of rounding, so a product of 59.99 shows 59.
        int percent = (int) (scale * 100);
        String resLabel;
        // Thresholds are tested in ascending order, so each branch only sees values above the
        // previous limit. Percentages below 50, which AUTO can produce, still land in the first
        // band.
        if (percent <= 52) {
            resLabel = "540p (Saver)";
        } else if (percent <= 65) {
            resLabel = "~700p (Balanced)";
        } else if (percent <= 78) {
            resLabel = "~810p (Quality)";
        } else if (percent <= 88) {
            resLabel = "860p (High)";
        } else {
            resLabel = "1080p (Native)";
        }
        SettingsBinding settingsBinding = this.binding;
        if (settingsBinding != null) {
            // The text is the percent, a percent sign and the band in parentheses, for example 60%
            // (~700p (Balanced)).
            String str = String.valueOf(percent);
            settingsBinding.tvScaleValue.setText(str + "% (" + resLabel + ")");
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Shows an estimated memory use for the current scale against the chosen heap, as text and as
     * a progress value. The estimate is linear: 1480 MB per unit of scale plus a 920 MB base, kept
     * between 1200 MB and the heap, and the bar value is kept within 10..100.
     */
    public final void updateMemoryDisplay() {
        // Heap in megabytes: 3 GB becomes 3,072 and 4 GB becomes 4,096.
        int heapMb = this.heapGb * 1024;
        // Scale 0.6 gives 888 + 920 = 1,808 MB, scale 0.2 gives 1,216 and is kept, and scale 0.1
        // gives 1,068, which is raised to 1,200. coerceIn throws IllegalArgumentException when
        // heapMb is below 1,200, that is for heapGb of 0 or 1.
        int usedMb = RangesKt.coerceIn((int) (this.customScale * 1480 + 920), 1200, heapMb);
        // Share of heap: 1,808 / 3,072 × 100 = 58.9, truncated to 58. The lower bound of 10 keeps
        // the bar from showing less than 10 even for a large heap.
        int percent = RangesKt.coerceIn((int) (((double) usedMb) / heapMb * 100), 10, 100);
        SettingsBinding settingsBinding = this.binding;
        if (settingsBinding != null) {
            Locale locale = Locale.ROOT;
            // %,d with Locale.ROOT inserts commas as thousands separators whatever the device
            // locale, giving text such as 1,808 MB / 3,072 MB.
            String str = String.format(locale, "%,d", Arrays.copyOf(new Object[]{Integer.valueOf(usedMb)}, 1));
            settingsBinding.tvVideoMemory.setText(str + " MB / " + String.format(locale, "%,d", Arrays.copyOf(new Object[]{Integer.valueOf(heapMb)}, 1)) + " MB");
            SettingsBinding settingsBinding2 = this.binding;
            if (settingsBinding2 != null) {
                settingsBinding2.progressVideoMemory.setProgress(percent);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Builds the screen in a fixed order: window setup, binding, preferences and vibrator, tab
     * listeners, every stored value placed in its view, the GPU-dependent driver rows, the derived
     * displays, the remaining listeners and finally the first tab. Values are placed before their
     * switches and sliders get listeners, so filling the views does not reach those listeners.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first; an Activity that skips it fails with
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Left-to-right is forced on both the decor view and the
        // inflated root, so on right-to-left locales the tab row keeps the order that the L1/R1
        // stepping and the tab indices assume.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // First application of immersive mode; onResume and regained focus apply it again.
        setupImmersiveWindow();

        // The binding inflates the layout without a parent, and setContentView attaches its root
        // as the window content.
        SettingsBinding inflate = SettingsBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        setContentView(inflate.root);
        SettingsBinding settingsBinding = this.binding;
        if (settingsBinding != null) {
            settingsBinding.root.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);


            // Every other place that reads these settings must use
            // the same file name, or it sees an empty file and falls back to its defaults.
            SharedPreferences sharedPreferences = getSharedPreferences("gta5_launcher_prefs", MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            this.prefs = sharedPreferences;

            // Fetched once and kept in the field. A lookup that returns null or some other type
            // leaves vibrator null, and vibrate then skips the pulse.
            Object systemService = getSystemService(Context.VIBRATOR_SERVICE);
            this.vibrator = systemService instanceof Vibrator ? (Vibrator) systemService : null;

            SettingsBinding settingsBinding2 = this.binding;
            if (settingsBinding2 != null) {
                // Each listener receives this activity and an integer. Across this method the
                // integers given to SettingsClickListener run from 0 to 29 with each used once.
                // IndexedClickListener uses 0 to 3, CheckedChangeDispatcher 0 to 7 and
                // SliderChangeListener 0 to 4, each also once.
                settingsBinding2.btnCloseHeader.setOnClickListener(new SettingsClickListener(this, 24));
                SettingsBinding settingsBinding3 = this.binding;
                if (settingsBinding3 != null) {
                    // The tab buttons are wired before any stored value is read. The graphics,
                    // controls and audio tabs use IndexedClickListener, while storage and credits
                    // use SettingsClickListener.
                    settingsBinding3.btnTabGraphics.setOnClickListener(new IndexedClickListener(this, 1));
                    SettingsBinding settingsBinding4 = this.binding;
                    if (settingsBinding4 != null) {
                        settingsBinding4.btnTabControls.setOnClickListener(new IndexedClickListener(this, 2));
                        SettingsBinding settingsBinding5 = this.binding;
                        if (settingsBinding5 != null) {
                            settingsBinding5.btnTabAudio.setOnClickListener(new IndexedClickListener(this, 3));
                            SettingsBinding settingsBinding6 = this.binding;
                            if (settingsBinding6 != null) {
                                settingsBinding6.btnTabStorage.setOnClickListener(new SettingsClickListener(this, 0));
                                SettingsBinding settingsBinding7 = this.binding;
                                if (settingsBinding7 != null) {
                                    settingsBinding7.btnTabCredits.setOnClickListener(new SettingsClickListener(this, 1));
                                    SharedPreferences sharedPreferences2 = this.prefs;
                                    if (sharedPreferences2 != null) {
                                        String str = "AUTO";
// The stored name is used as is, without validation. An unknown stored name leaves every preset
// button unselected when updatePresetButtons runs below.
presetMode = sharedPreferences2.getString(KEY_PRESET_MODE, str);
                                        // Keeps presetMode non-null, since the string switch in
                                        // applyPreset would throw on null.
                                        if (presetMode == null) {
                                            presetMode = str;
                                        }
SharedPreferences sharedPreferences3 = this.prefs;
                                        if (sharedPreferences3 != null) {
                                            // The default of 0.6 matches the field initializer and
                                            // the BALANCED preset scale.
                                            customScale = sharedPreferences3.getFloat(KEY_CUSTOM_SCALE, 0.6f);
                                            SharedPreferences sharedPreferences4 = this.prefs;
                                            if (sharedPreferences4 != null) {
                                                fpsLimit = sharedPreferences4.getInt(KEY_FPS_LIMIT, 30);
SharedPreferences sharedPreferences5 = this.prefs;
                                                if (sharedPreferences5 != null) {
                                                    // The heap default comes from
                                                    // DeviceProfiler.getSafeMaxHeapGb for this device
                                                    // and is used only when nothing is stored. A stored
                                                    // value wins even if it is larger than that figure.
                                                    heapGb = sharedPreferences5.getInt(KEY_HEAP_GB, DeviceProfiler.getSafeMaxHeapGb(this));
SettingsBinding settingsBinding8 = this.binding;
                                                    if (settingsBinding8 != null) {
                                                        // The slider copy is clamped to 50..100, while the
                                                        // field keeps the stored scale for the label and
                                                        // memory estimate.
                                                        settingsBinding8.sliderRenderScale.setValue(RangesKt.coerceIn(customScale * 100.0f, 50.0f, 100.0f));
                                                        updateScaleLabel(customScale);
                                                        SettingsBinding settingsBinding9 = this.binding;
                                                        if (settingsBinding9 != null) {
                                                            SharedPreferences sharedPreferences6 = this.prefs;
                                                            if (sharedPreferences6 != null) {
                                                                // Phone graphics defaults to on and phone LOD to off
                                                                // when nothing is stored.
                                                                settingsBinding9.swPhoneGraphics.setChecked(sharedPreferences6.getBoolean(KEY_PHONE_GRAPHICS, true));
                                                                SettingsBinding settingsBinding10 = this.binding;
                                                                if (settingsBinding10 != null) {
                                                                    SharedPreferences sharedPreferences7 = this.prefs;
                                                                    if (sharedPreferences7 != null) {
                                                                        settingsBinding10.swPhoneLod.setChecked(sharedPreferences7.getBoolean(KEY_PHONE_LOD, false));
                                                                        SettingsBinding settingsBinding11 = this.binding;
                                                                        if (settingsBinding11 != null) {
                                                                            SharedPreferences sharedPreferences8 = this.prefs;
                                                                            if (sharedPreferences8 != null) {
                                                                                settingsBinding11.swThermalGuard.setChecked(sharedPreferences8.getBoolean(KEY_THERMAL_GUARD, true));
                                                                                SettingsBinding settingsBinding12 = this.binding;
                                                                                if (settingsBinding12 != null) {
                                                                                    SharedPreferences sharedPreferences9 = this.prefs;
                                                                                    if (sharedPreferences9 != null) {
                                                                                        // The switch is checked only for the exact stored
                                                                                        // text force, so the string and the switch carry
                                                                                        // different amounts of information: auto and any
                                                                                        // other text both show as unchecked.
                                                                                        settingsBinding12.swBcFallback.setChecked(Intrinsics.areEqual(sharedPreferences9.getString(KEY_BC_FALLBACK, "auto"), "force"));
                                                                                        SettingsBinding settingsBinding13 = this.binding;
                                                                                        if (settingsBinding13 != null) {
                                                                                            SharedPreferences sharedPreferences10 = this.prefs;
                                                                                            if (sharedPreferences10 != null) {
                                                                                                // DRS, frame generation, tiler mode and low latency
                                                                                                // all default to on. The last three use literal key
                                                                                                // strings that have no constant in this class.
                                                                                                settingsBinding13.swDrs.setChecked(sharedPreferences10.getBoolean(KEY_DRS_ENABLED, true));
                                                                                                SettingsBinding settingsBinding14 = this.binding;
                                                                                                if (settingsBinding14 != null) {
                                                                                                    SharedPreferences sharedPreferences11 = this.prefs;
                                                                                                    if (sharedPreferences11 != null) {
                                                                                                        settingsBinding14.swFrameGen.setChecked(sharedPreferences11.getBoolean("graphics_frame_generation", true));
                                                                                                        SettingsBinding settingsBinding15 = this.binding;
                                                                                                        if (settingsBinding15 != null) {
                                                                                                            SharedPreferences sharedPreferences12 = this.prefs;
                                                                                                            if (sharedPreferences12 != null) {
                                                                                                                settingsBinding15.swTilerMode.setChecked(sharedPreferences12.getBoolean("graphics_tiler_mode", true));
                                                                                                                SettingsBinding settingsBinding16 = this.binding;
                                                                                                                if (settingsBinding16 != null) {
                                                                                                                    SharedPreferences sharedPreferences13 = this.prefs;
                                                                                                                    if (sharedPreferences13 != null) {
                                                                                                                        settingsBinding16.swLowLatency.setChecked(sharedPreferences13.getBoolean("graphics_low_latency", true));
                                                                                                                        SettingsBinding settingsBinding17 = this.binding;
                                                                                                                        if (settingsBinding17 != null) {
                                                                                                                            SharedPreferences sharedPreferences14 = this.prefs;
                                                                                                                            if (sharedPreferences14 != null) {
                                                                                                                                // Compatibility mode defaults to off.
                                                                                                                                settingsBinding17.swCompatMode.setChecked(sharedPreferences14.getBoolean(KEY_COMPAT_MODE, false));
                                                                                                                                SettingsBinding settingsBinding18 = this.binding;
                                                                                                                                if (settingsBinding18 != null) {
                                                                                                                                    SharedPreferences sharedPreferences15 = this.prefs;
                                                                                                                                    if (sharedPreferences15 != null) {
                                                                                                                                        settingsBinding18.swSnapdragonTurbo.setChecked(sharedPreferences15.getBoolean("snapdragon_gpu_turbo", true));
                                                                                                                                        // When the profiler's GPU check fails, the driver
                                                                                                                                        // select and install buttons are disabled and dimmed
                                                                                                                                        // to half alpha, and the turbo row is hidden. The
                                                                                                                                        // saved turbo value is still loaded
                                                                                                                                        // into its switch above, so it is kept, not reset.
                                                                                                                                        if (!DeviceProfiler.isAdrenoDevice()) {
                                                                                                                                            SettingsBinding settingsBinding19 = this.binding;
                                                                                                                                            if (settingsBinding19 != null) {
                                                                                                                                                settingsBinding19.tvActiveDriver.setText("System Vulkan (Turnip requires Snapdragon Adreno)");
                                                                                                                                                SettingsBinding settingsBinding20 = this.binding;
                                                                                                                                                if (settingsBinding20 != null) {
                                                                                                                                                    settingsBinding20.btnSelectDriver.setEnabled(false);
                                                                                                                                                    SettingsBinding settingsBinding21 = this.binding;
                                                                                                                                                    if (settingsBinding21 != null) {
                                                                                                                                                        settingsBinding21.btnSelectDriver.setAlpha(0.5f);
                                                                                                                                                        SettingsBinding settingsBinding22 = this.binding;
                                                                                                                                                        if (settingsBinding22 != null) {
                                                                                                                                                            settingsBinding22.btnInstallTurnip.setEnabled(false);
                                                                                                                                                            SettingsBinding settingsBinding23 = this.binding;
                                                                                                                                                            if (settingsBinding23 != null) {
                                                                                                                                                                settingsBinding23.btnInstallTurnip.setAlpha(0.5f);
                                                                                                                                                                SettingsBinding settingsBinding24 = this.binding;
                                                                                                                                                                if (settingsBinding24 != null) {
                                                                                                                                                                    settingsBinding24.layoutSnapdragonTurbo.setVisibility(View.GONE);
                                                                                                                                                                } else {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                            } else {
                                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                throw null;
                                                                                                                                                            }
                                                                                                                                                        } else {
                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                            throw null;
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                        throw null;
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                    throw null;
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            SettingsBinding settingsBinding25 = this.binding;
                                                                                                                                            if (settingsBinding25 != null) {
                                                                                                                                                // On a device that passes the check, the active
                                                                                                                                                // driver line comes from DriverInstaller. The turbo
                                                                                                                                                // row is set to VISIBLE explicitly, which
                                                                                                                                                // overrides whatever the layout declares.
                                                                                                                                                settingsBinding25.tvActiveDriver.setText(DriverInstaller.INSTANCE.getActiveDriverInfo(this));
                                                                                                                                                SettingsBinding settingsBinding26 = this.binding;
                                                                                                                                                if (settingsBinding26 != null) {
                                                                                                                                                    settingsBinding26.layoutSnapdragonTurbo.setVisibility(View.VISIBLE);
                                                                                                                                                } else {
                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                    throw null;
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                        // The derived displays are refreshed only after
                                                                                                                                        // presetMode, fpsLimit and heapGb have been loaded.
                                                                                                                                        // updateMemoryDisplay in particular needs the stored
                                                                                                                                        // heapGb and throws if it is below 2.
                                                                                                                                        updatePresetButtons(presetMode);
                                                                                                                                        updateFpsButtons(fpsLimit);
                                                                                                                                        updateHeapButtons(heapGb);
                                                                                                                                        updateMemoryDisplay();
                                                                                                                                        SharedPreferences sharedPreferences16 = this.prefs;
                                                                                                                                        if (sharedPreferences16 != null) {
                                                                                                                                            // Sensitivity is a float multiplier with a default
                                                                                                                                            // of 1.0. The slider gets a copy clamped to
                                                                                                                                            // 0.5..2.5, but the label prints the stored value,
                                                                                                                                            // so a stored 3.0 puts the slider at 2.5 and the
                                                                                                                                            // label at 3.00x.
                                                                                                                                            float optSens = sharedPreferences16.getFloat("touch_sensitivity", 1.0f);
                                                                                                                                            SettingsBinding settingsBinding27 = this.binding;
                                                                                                                                            if (settingsBinding27 != null) {
                                                                                                                                                settingsBinding27.sliderSensitivity.setValue(RangesKt.coerceIn(optSens, 0.5f, 2.5f));
                                                                                                                                                SettingsBinding settingsBinding28 = this.binding;
                                                                                                                                                if (settingsBinding28 != null) {
                                                                                                                                                    TextView textView = settingsBinding28.tvSensitivityValue;
                                                                                                                                                    // %.2f with Locale.ROOT always uses a dot and two
                                                                                                                                                    // decimals, so 1.5 prints as 1.50x on every device.
                                                                                                                                                    String format = String.format(Locale.ROOT, "%.2fx", Arrays.copyOf(new Object[]{Float.valueOf(optSens)}, 1));
                                                                                                                                                    textView.setText(format);
                                                                                                                                                    SettingsBinding settingsBinding29 = this.binding;
                                                                                                                                                    if (settingsBinding29 != null) {
                                                                                                                                                        SharedPreferences sharedPreferences17 = this.prefs;
                                                                                                                                                        if (sharedPreferences17 != null) {
                                                                                                                                                            // Invert Y defaults to off and native controller to
                                                                                                                                                            // on.
                                                                                                                                                            settingsBinding29.swInvertY.setChecked(sharedPreferences17.getBoolean(KEY_INVERT_Y, false));
                                                                                                                                                            SettingsBinding settingsBinding30 = this.binding;
                                                                                                                                                            if (settingsBinding30 != null) {
                                                                                                                                                                SharedPreferences sharedPreferences18 = this.prefs;
                                                                                                                                                                if (sharedPreferences18 != null) {
                                                                                                                                                                    settingsBinding30.swNativeController.setChecked(sharedPreferences18.getBoolean(KEY_NATIVE_CONTROLLER, true));
                                                                                                                                                                    SharedPreferences sharedPreferences19 = this.prefs;
                                                                                                                                                                    if (sharedPreferences19 != null) {
                                                                                                                                                                        // Opacity is read here and again in onResume. On
                                                                                                                                                                        // first open onResume runs right after this method,
                                                                                                                                                                        // so its values are the ones left showing.
                                                                                                                                                                        int currentOpacity = sharedPreferences19.getInt(KEY_HUD_OPACITY, 75);
                                                                                                                                                                        SettingsBinding settingsBinding31 = this.binding;
                                                                                                                                                                        if (settingsBinding31 != null) {
                                                                                                                                                                            // A stored 10 puts the slider at 20 but the label
                                                                                                                                                                            // reads 10%, because only the slider value is
                                                                                                                                                                            // clamped.
                                                                                                                                                                            settingsBinding31.sliderHudOpacity.setValue(RangesKt.coerceIn((float) currentOpacity, 20.0f, 100.0f));
                                                                                                                                                                            SettingsBinding settingsBinding32 = this.binding;
                                                                                                                                                                            if (settingsBinding32 != null) {
                                                                                                                                                                                settingsBinding32.tvOpacityValue.setText(currentOpacity + "%");
                                                                                                                                                                                String activePresetName = HudLayoutManager.getActivePreset(this);
                                                                                                                                                                                // A null preset from HudLayoutManager throws
                                                                                                                                                                                // NullPointerException here, before
                                                                                                                                                                                // updateControlLayout's string switch is reached.
                                                                                                                                                                                Intrinsics.checkNotNull(activePresetName);
                                                                                                                                                                                updateControlLayout(activePresetName);
                                                                                                                                                                                // The global button scale is a fraction, clamped to
                                                                                                                                                                                // 0.8..1.4 for the slider. The label shows the
                                                                                                                                                                                // unclamped value truncated to a whole percent, so
                                                                                                                                                                                // 1.25 gives 125% and 1.6 gives 160% with the slider
                                                                                                                                                                                // at 1.4.
                                                                                                                                                                                float globalScale = HudLayoutManager.getGlobalScale(this);
                                                                                                                                                                                SettingsBinding settingsBinding33 = this.binding;
                                                                                                                                                                                if (settingsBinding33 != null) {
                                                                                                                                                                                    settingsBinding33.sliderGlobalButtonScale.setValue(RangesKt.coerceIn(globalScale, 0.8f, 1.4f));
                                                                                                                                                                                    SettingsBinding settingsBinding34 = this.binding;
                                                                                                                                                                                    if (settingsBinding34 != null) {
                                                                                                                                                                                        settingsBinding34.tvGlobalScaleValue.setText(String.valueOf((int) (globalScale * 100)) + "%");
                                                                                                                                                                                        SettingsBinding settingsBinding35 = this.binding;
                                                                                                                                                                                        if (settingsBinding35 != null) {
                                                                                                                                                                                            SharedPreferences sharedPreferences20 = this.prefs;
                                                                                                                                                                                            if (sharedPreferences20 != null) {
                                                                                                                                                                                                // The haptic switch shows the same key that vibrate
                                                                                                                                                                                                // reads on every pulse, with the same default of
                                                                                                                                                                                                // true.
                                                                                                                                                                                                settingsBinding35.swHapticFeedback.setChecked(sharedPreferences20.getBoolean("touch_haptic_enabled", true));
                                                                                                                                                                                                SharedPreferences sharedPreferences21 = this.prefs;
                                                                                                                                                                                                if (sharedPreferences21 != null) {
                                                                                                                                                                                                    // One stored show-FPS flag sets both swShowFps and
                                                                                                                                                                                                    // swShowFpsGraphics, so the two start in agreement;
                                                                                                                                                                                                    // each gets its own dispatcher further down.
                                                                                                                                                                                                    boolean showFpsEnabled = sharedPreferences21.getBoolean("show_fps", false);
                                                                                                                                                                                                    SettingsBinding settingsBinding36 = this.binding;
                                                                                                                                                                                                    if (settingsBinding36 != null) {
                                                                                                                                                                                                        settingsBinding36.swShowFps.setChecked(showFpsEnabled);
                                                                                                                                                                                                        SettingsBinding settingsBinding37 = this.binding;
                                                                                                                                                                                                        if (settingsBinding37 != null) {
                                                                                                                                                                                                            settingsBinding37.swShowFpsGraphics.setChecked(showFpsEnabled);
                                                                                                                                                                                                            SettingsBinding settingsBinding38 = this.binding;
                                                                                                                                                                                                            if (settingsBinding38 != null) {
                                                                                                                                                                                                                SharedPreferences sharedPreferences22 = this.prefs;
                                                                                                                                                                                                                if (sharedPreferences22 != null) {
                                                                                                                                                                                                                    settingsBinding38.swMenuMusic.setChecked(sharedPreferences22.getBoolean("menu_music_enabled", true));
                                                                                                                                                                                                                    SharedPreferences sharedPreferences23 = this.prefs;
                                                                                                                                                                                                                    if (sharedPreferences23 != null) {
                                                                                                                                                                                                                        int menuVol = sharedPreferences23.getInt(KEY_MENU_VOLUME, 100);
                                                                                                                                                                                                                        SettingsBinding settingsBinding39 = this.binding;
                                                                                                                                                                                                                        if (settingsBinding39 != null) {
                                                                                                                                                                                                                            settingsBinding39.sliderMenuVolume.setValue(RangesKt.coerceIn((float) menuVol, 0.0f, 100.0f));
                                                                                                                                                                                                                            SettingsBinding settingsBinding40 = this.binding;
                                                                                                                                                                                                                            if (settingsBinding40 != null) {
                                                                                                                                                                                                                                settingsBinding40.tvMenuVolumeValue.setText(menuVol + "%");
                                                                                                                                                                                                                                SettingsBinding settingsBinding41 = this.binding;
                                                                                                                                                                                                                                if (settingsBinding41 != null) {
                                                                                                                                                                                                                                    SharedPreferences sharedPreferences24 = this.prefs;
                                                                                                                                                                                                                                    if (sharedPreferences24 != null) {
                                                                                                                                                                                                                                        // The game audio and download restriction switches
                                                                                                                                                                                                                                        // both default to on.
                                                                                                                                                                                                                                        settingsBinding41.swGameAudio.setChecked(sharedPreferences24.getBoolean("game_audio_enabled", true));
                                                                                                                                                                                                                                        SettingsBinding settingsBinding42 = this.binding;
                                                                                                                                                                                                                                        if (settingsBinding42 != null) {
                                                                                                                                                                                                                                            SharedPreferences sharedPreferences25 = this.prefs;
                                                                                                                                                                                                                                            if (sharedPreferences25 != null) {
                                                                                                                                                                                                                                                settingsBinding42.swWifiOnly.setChecked(sharedPreferences25.getBoolean("wifi_only_download", true));
                                                                                                                                                                                                                                                SettingsBinding settingsBinding43 = this.binding;
                                                                                                                                                                                                                                                if (settingsBinding43 != null) {
                                                                                                                                                                                                                                                    // From here on only listeners are attached. Every
                                                                                                                                                                                                                                                    // value above has already been placed in its view,
                                                                                                                                                                                                                                                    // so none of these listeners sees the initial load.
                                                                                                                                                                                                                                                    settingsBinding43.btnPresetAuto.setOnClickListener(new SettingsClickListener(this, 8));
                                                                                                                                                                                                                                                    SettingsBinding settingsBinding44 = this.binding;
                                                                                                                                                                                                                                                    if (settingsBinding44 != null) {
                                                                                                                                                                                                                                                        settingsBinding44.btnPresetSaver.setOnClickListener(new SettingsClickListener(this, 13));
                                                                                                                                                                                                                                                        SettingsBinding settingsBinding45 = this.binding;
                                                                                                                                                                                                                                                        if (settingsBinding45 != null) {
                                                                                                                                                                                                                                                            settingsBinding45.btnPresetBalanced.setOnClickListener(new SettingsClickListener(this, 16));
                                                                                                                                                                                                                                                            SettingsBinding settingsBinding46 = this.binding;
                                                                                                                                                                                                                                                            if (settingsBinding46 != null) {
                                                                                                                                                                                                                                                                settingsBinding46.btnPresetHigh.setOnClickListener(new SettingsClickListener(this, 17));
                                                                                                                                                                                                                                                                SettingsBinding settingsBinding47 = this.binding;
                                                                                                                                                                                                                                                                if (settingsBinding47 != null) {
                                                                                                                                                                                                                                                                    settingsBinding47.btnPresetUltra.setOnClickListener(new SettingsClickListener(this, 18));
                                                                                                                                                                                                                                                                    SettingsBinding settingsBinding48 = this.binding;
                                                                                                                                                                                                                                                                    if (settingsBinding48 != null) {
                                                                                                                                                                                                                                                                        // The render-scale slider gets its listener here, so
                                                                                                                                                                                                                                                                        // later calls to applyPreset set this slider with
                                                                                                                                                                                                                                                                        // the listener in place.
                                                                                                                                                                                                                                                                        settingsBinding48.sliderRenderScale.addOnChangeListener(new SliderChangeListener(this, 3));
                                                                                                                                                                                                                                                                        SettingsBinding settingsBinding49 = this.binding;
                                                                                                                                                                                                                                                                        if (settingsBinding49 != null) {
                                                                                                                                                                                                                                                                            // The FPS and heap buttons are wired after
                                                                                                                                                                                                                                                                            // updateFpsButtons and updateHeapButtons drew the
                                                                                                                                                                                                                                                                            // loaded selection.
                                                                                                                                                                                                                                                                            settingsBinding49.btnFps30.setOnClickListener(new SettingsClickListener(this, 19));
                                                                                                                                                                                                                                                                            SettingsBinding settingsBinding50 = this.binding;
                                                                                                                                                                                                                                                                            if (settingsBinding50 != null) {
                                                                                                                                                                                                                                                                                settingsBinding50.btnFps60.setOnClickListener(new SettingsClickListener(this, 21));
                                                                                                                                                                                                                                                                                SettingsBinding settingsBinding51 = this.binding;
                                                                                                                                                                                                                                                                                if (settingsBinding51 != null) {
                                                                                                                                                                                                                                                                                    settingsBinding51.btnHeap3Gb.setOnClickListener(new SettingsClickListener(this, 22));
                                                                                                                                                                                                                                                                                    SettingsBinding settingsBinding52 = this.binding;
                                                                                                                                                                                                                                                                                    if (settingsBinding52 != null) {
                                                                                                                                                                                                                                                                                        settingsBinding52.btnHeap4Gb.setOnClickListener(new SettingsClickListener(this, 23));
                                                                                                                                                                                                                                                                                        SettingsBinding settingsBinding53 = this.binding;
                                                                                                                                                                                                                                                                                        if (settingsBinding53 != null) {
                                                                                                                                                                                                                                                                                            settingsBinding53.btnHeap6Gb.setOnClickListener(new SettingsClickListener(this, 9));
                                                                                                                                                                                                                                                                                            SettingsBinding settingsBinding54 = this.binding;
                                                                                                                                                                                                                                                                                            if (settingsBinding54 != null) {
                                                                                                                                                                                                                                                                                                settingsBinding54.btnHeap8Gb.setOnClickListener(new SettingsClickListener(this, 10));
                                                                                                                                                                                                                                                                                                SettingsBinding settingsBinding55 = this.binding;
                                                                                                                                                                                                                                                                                                if (settingsBinding55 != null) {
                                                                                                                                                                                                                                                                                                    // Dispatchers are attached only after setChecked ran
                                                                                                                                                                                                                                                                                                    // on these switches above, so the loaded values do
                                                                                                                                                                                                                                                                                                    // not trigger them.
                                                                                                                                                                                                                                                                                                    settingsBinding55.swBcFallback.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 1));
                                                                                                                                                                                                                                                                                                    SettingsBinding settingsBinding56 = this.binding;
                                                                                                                                                                                                                                                                                                    if (settingsBinding56 != null) {
                                                                                                                                                                                                                                                                                                        settingsBinding56.swFrameGen.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 2));
                                                                                                                                                                                                                                                                                                        SettingsBinding settingsBinding57 = this.binding;
                                                                                                                                                                                                                                                                                                        if (settingsBinding57 != null) {
                                                                                                                                                                                                                                                                                                            settingsBinding57.swTilerMode.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 3));
                                                                                                                                                                                                                                                                                                            SettingsBinding settingsBinding58 = this.binding;
                                                                                                                                                                                                                                                                                                            if (settingsBinding58 != null) {
                                                                                                                                                                                                                                                                                                                settingsBinding58.swLowLatency.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 4));
                                                                                                                                                                                                                                                                                                                SettingsBinding settingsBinding59 = this.binding;
                                                                                                                                                                                                                                                                                                                if (settingsBinding59 != null) {
                                                                                                                                                                                                                                                                                                                    settingsBinding59.swCompatMode.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 5));
                                                                                                                                                                                                                                                                                                                    SettingsBinding settingsBinding60 = this.binding;
                                                                                                                                                                                                                                                                                                                    if (settingsBinding60 != null) {
                                                                                                                                                                                                                                                                                                                        // Only the graphics-panel show-FPS switch is wired
                                                                                                                                                                                                                                                                                                                        // at this point; its twin swShowFps gets dispatcher
                                                                                                                                                                                                                                                                                                                        // index 0 further down.
                                                                                                                                                                                                                                                                                                                        settingsBinding60.swShowFpsGraphics.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 6));
                                                                                                                                                                                                                                                                                                                        SettingsBinding settingsBinding61 = this.binding;
                                                                                                                                                                                                                                                                                                                        if (settingsBinding61 != null) {
                                                                                                                                                                                                                                                                                                                            settingsBinding61.swSnapdragonTurbo.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 7));
                                                                                                                                                                                                                                                                                                                            SettingsBinding settingsBinding62 = this.binding;
                                                                                                                                                                                                                                                                                                                            if (settingsBinding62 != null) {
                                                                                                                                                                                                                                                                                                                                settingsBinding62.btnInstallTurnip.setOnClickListener(new SettingsClickListener(this, 12));
                                                                                                                                                                                                                                                                                                                                SettingsBinding settingsBinding63 = this.binding;
                                                                                                                                                                                                                                                                                                                                if (settingsBinding63 != null) {
                                                                                                                                                                                                                                                                                                                                    settingsBinding63.btnSelectDriver.setOnClickListener(new SettingsClickListener(this, 14));
                                                                                                                                                                                                                                                                                                                                    SettingsBinding settingsBinding64 = this.binding;
                                                                                                                                                                                                                                                                                                                                    if (settingsBinding64 != null) {
                                                                                                                                                                                                                                                                                                                                        settingsBinding64.btnResetDriver.setOnClickListener(new SettingsClickListener(this, 15));
                                                                                                                                                                                                                                                                                                                                        SettingsBinding settingsBinding65 = this.binding;
                                                                                                                                                                                                                                                                                                                                        if (settingsBinding65 != null) {
                                                                                                                                                                                                                                                                                                                                            // The sensitivity and opacity listeners come after
                                                                                                                                                                                                                                                                                                                                            // their sliders were set from storage. onResume sets
                                                                                                                                                                                                                                                                                                                                            // the opacity and global-scale sliders again with
                                                                                                                                                                                                                                                                                                                                            // these listeners already attached.
                                                                                                                                                                                                                                                                                                                                            settingsBinding65.sliderSensitivity.addOnChangeListener(new SliderChangeListener(this, 0));
                                                                                                                                                                                                                                                                                                                                            SettingsBinding settingsBinding66 = this.binding;
                                                                                                                                                                                                                                                                                                                                            if (settingsBinding66 != null) {
                                                                                                                                                                                                                                                                                                                                                settingsBinding66.sliderHudOpacity.addOnChangeListener(new SliderChangeListener(this, 1));
                                                                                                                                                                                                                                                                                                                                                SettingsBinding settingsBinding67 = this.binding;
                                                                                                                                                                                                                                                                                                                                                if (settingsBinding67 != null) {
                                                                                                                                                                                                                                                                                                                                                    // The customise button and the four HUD preset
                                                                                                                                                                                                                                                                                                                                                    // buttons are wired here; updateControlLayout
                                                                                                                                                                                                                                                                                                                                                    // highlights one of the four by name.
                                                                                                                                                                                                                                                                                                                                                    settingsBinding67.btnCustomizeTouchHud.setOnClickListener(new SettingsClickListener(this, 2));
                                                                                                                                                                                                                                                                                                                                                    SettingsBinding settingsBinding68 = this.binding;
                                                                                                                                                                                                                                                                                                                                                    if (settingsBinding68 != null) {
                                                                                                                                                                                                                                                                                                                                                        settingsBinding68.btnSettingPresetDefault.setOnClickListener(new SettingsClickListener(this, 3));
                                                                                                                                                                                                                                                                                                                                                        SettingsBinding settingsBinding69 = this.binding;
                                                                                                                                                                                                                                                                                                                                                        if (settingsBinding69 != null) {
                                                                                                                                                                                                                                                                                                                                                            settingsBinding69.btnSettingPresetClaw.setOnClickListener(new SettingsClickListener(this, 4));
                                                                                                                                                                                                                                                                                                                                                            SettingsBinding settingsBinding70 = this.binding;
                                                                                                                                                                                                                                                                                                                                                            if (settingsBinding70 != null) {
                                                                                                                                                                                                                                                                                                                                                                settingsBinding70.btnSettingPresetTablet.setOnClickListener(new SettingsClickListener(this, 5));
                                                                                                                                                                                                                                                                                                                                                                SettingsBinding settingsBinding71 = this.binding;
                                                                                                                                                                                                                                                                                                                                                                if (settingsBinding71 != null) {
                                                                                                                                                                                                                                                                                                                                                                    settingsBinding71.btnSettingPresetSouthpaw.setOnClickListener(new SettingsClickListener(this, 6));
                                                                                                                                                                                                                                                                                                                                                                    SettingsBinding settingsBinding72 = this.binding;
                                                                                                                                                                                                                                                                                                                                                                    if (settingsBinding72 != null) {
                                                                                                                                                                                                                                                                                                                                                                        settingsBinding72.sliderGlobalButtonScale.addOnChangeListener(new SliderChangeListener(this, 2));
                                                                                                                                                                                                                                                                                                                                                                        SettingsBinding settingsBinding73 = this.binding;
                                                                                                                                                                                                                                                                                                                                                                        if (settingsBinding73 != null) {
                                                                                                                                                                                                                                                                                                                                                                            settingsBinding73.swShowFps.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 0));
                                                                                                                                                                                                                                                                                                                                                                            SettingsBinding settingsBinding74 = this.binding;
                                                                                                                                                                                                                                                                                                                                                                            if (settingsBinding74 != null) {
                                                                                                                                                                                                                                                                                                                                                                                settingsBinding74.sliderMenuVolume.addOnChangeListener(new SliderChangeListener(this, 4));
                                                                                                                                                                                                                                                                                                                                                                                SettingsBinding settingsBinding75 = this.binding;
                                                                                                                                                                                                                                                                                                                                                                                if (settingsBinding75 != null) {
                                                                                                                                                                                                                                                                                                                                                                                    // The remaining action buttons on the storage and
                                                                                                                                                                                                                                                                                                                                                                                    // credits panels and the footer buttons each get
                                                                                                                                                                                                                                                                                                                                                                                    // their own SettingsClickListener instance.
                                                                                                                                                                                                                                                                                                                                                                                    settingsBinding75.btnTestPing.setOnClickListener(new SettingsClickListener(this, 20));
                                                                                                                                                                                                                                                                                                                                                                                    SettingsBinding settingsBinding76 = this.binding;
                                                                                                                                                                                                                                                                                                                                                                                    if (settingsBinding76 != null) {
                                                                                                                                                                                                                                                                                                                                                                                        settingsBinding76.btnVerifyAssets.setOnClickListener(new SettingsClickListener(this, 28));
                                                                                                                                                                                                                                                                                                                                                                                        SettingsBinding settingsBinding77 = this.binding;
                                                                                                                                                                                                                                                                                                                                                                                        if (settingsBinding77 != null) {
                                                                                                                                                                                                                                                                                                                                                                                            settingsBinding77.btnDebugSwitches.setOnClickListener(new SettingsClickListener(this, 29));
                                                                                                                                                                                                                                                                                                                                                                                            SettingsBinding settingsBinding78 = this.binding;
                                                                                                                                                                                                                                                                                                                                                                                            if (settingsBinding78 != null) {
                                                                                                                                                                                                                                                                                                                                                                                                settingsBinding78.btnExportLog.setOnClickListener(new IndexedClickListener(this, 0));
                                                                                                                                                                                                                                                                                                                                                                                                SettingsBinding settingsBinding79 = this.binding;
                                                                                                                                                                                                                                                                                                                                                                                                if (settingsBinding79 != null) {
                                                                                                                                                                                                                                                                                                                                                                                                    settingsBinding79.btnXProfile.setOnClickListener(new SettingsClickListener(this, 7));
                                                                                                                                                                                                                                                                                                                                                                                                    SettingsBinding settingsBinding80 = this.binding;
                                                                                                                                                                                                                                                                                                                                                                                                    if (settingsBinding80 != null) {
                                                                                                                                                                                                                                                                                                                                                                                                        settingsBinding80.btnDiscordInfo.setOnClickListener(new SettingsClickListener(this, 11));
                                                                                                                                                                                                                                                                                                                                                                                                        SettingsBinding settingsBinding81 = this.binding;
                                                                                                                                                                                                                                                                                                                                                                                                        if (settingsBinding81 != null) {
                                                                                                                                                                                                                                                                                                                                                                                                            settingsBinding81.btnCancel.setOnClickListener(new SettingsClickListener(this, 25));
                                                                                                                                                                                                                                                                                                                                                                                                            SettingsBinding settingsBinding82 = this.binding;
                                                                                                                                                                                                                                                                                                                                                                                                            if (settingsBinding82 != null) {
                                                                                                                                                                                                                                                                                                                                                                                                                settingsBinding82.btnResetDefaults.setOnClickListener(new SettingsClickListener(this, 26));
                                                                                                                                                                                                                                                                                                                                                                                                                SettingsBinding settingsBinding83 = this.binding;
                                                                                                                                                                                                                                                                                                                                                                                                                if (settingsBinding83 != null) {
                                                                                                                                                                                                                                                                                                                                                                                                                    settingsBinding83.btnSaveApply.setOnClickListener(new SettingsClickListener(this, 27));
                                                                                                                                                                                                                                                                                                                                                                                                                    // The first tab opens last, after every view is
                                                                                                                                                                                                                                                                                                                                                                                                                    // filled, and without a vibration. The graphics tab
                                                                                                                                                                                                                                                                                                                                                                                                                    // needs no extra lookup, so this only resets and
                                                                                                                                                                                                                                                                                                                                                                                                                    // restores views.
                                                                                                                                                                                                                                                                                                                                                                                                                    selectTab(0, false);
                                                                                                                                                                                                                                                                                                                                                                                                                    return;
                                                                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                                                                                            throw null;
                                                                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                                                                            throw null;
                                                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                                                            throw null;
                                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                                            throw null;
                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                            throw null;
                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                            throw null;
                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                            throw null;
                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                            throw null;
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                            throw null;
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                            throw null;
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                                                                                                                                                                                            throw null;
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                            throw null;
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                            }
                                                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                            throw null;
                                                                                                                                                                                                        }
                                                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                    }
                                                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                }
                                                                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                                                                                                                                                throw null;
                                                                                                                                                                                            }
                                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                                                                                                                                            throw null;
                                                                                                                                                                                        }
                                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                        throw null;
                                                                                                                                                                                    }
                                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                    throw null;
                                                                                                                                                                                }
                                                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                throw null;
                                                                                                                                                                            }
                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                            throw null;
                                                                                                                                                                        }
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                                                                                                                throw null;
                                                                                                                                                            }
                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                            throw null;
                                                                                                                                                        }
                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                                                                                                        throw null;
                                                                                                                                                    }
                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                    throw null;
                                                                                                                                                }
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                            throw null;
                                                                                                                                        }
                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                                                                                        throw null;
                                                                                                                                    }
                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                                                                                    throw null;
                                                                                                                                }
                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                throw null;
                                                                                                                            }
                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                                                                            throw null;
                                                                                                                        }
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                                                                    throw null;
                                                                                                                }
                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                throw null;
                                                                                                            }
                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                                                            throw null;
                                                                                                        }
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                                                    throw null;
                                                                                                }
                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                throw null;
                                                                                            }
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                                            throw null;
                                                                                        }
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                        throw null;
                                                                                    }
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                                    throw null;
                                                                                }
                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                throw null;
                                                                            }
                                                                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                            throw null;
                                                                        }
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                    throw null;
                                                                }
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                            throw null;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Brings the HUD views back in line with stored state each time the screen returns to the
     * front. HudLayoutManager is reloaded before the preset name and global scale are read, and
     * opacity is reread from prefs. Graphics, audio and other values are not reread here, so they
     * keep what the fields and views already held.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Immersive mode is applied again on every resume.
        setupImmersiveWindow();
        // reload runs before getActivePreset and getGlobalScale, so both reads see the reloaded
        // state.
        HudLayoutManager.reload(this);
        String activePresetName = HudLayoutManager.getActivePreset(this);
        Intrinsics.checkNotNull(activePresetName);
        updateControlLayout(activePresetName);
        float globalScale = HudLayoutManager.getGlobalScale(this);
        SettingsBinding settingsBinding = this.binding;
        if (settingsBinding != null) {
            // The listeners from onCreate are already attached when these values are set, unlike
            // the first load in onCreate.
            settingsBinding.sliderGlobalButtonScale.setValue(RangesKt.coerceIn(globalScale, 0.8f, 1.4f));
            SettingsBinding settingsBinding2 = this.binding;
            if (settingsBinding2 != null) {
                settingsBinding2.tvGlobalScaleValue.setText(String.valueOf((int) (globalScale * 100)) + "%");
                SharedPreferences sharedPreferences = this.prefs;
                if (sharedPreferences != null) {
                    // Uses the same default of 75 and the same slider clamp as onCreate, so both
                    // paths show the same result for the same stored value.
                    int currentOpacity = sharedPreferences.getInt(KEY_HUD_OPACITY, 75);
                    SettingsBinding settingsBinding3 = this.binding;
                    if (settingsBinding3 != null) {
                        settingsBinding3.sliderHudOpacity.setValue(RangesKt.coerceIn((float) currentOpacity, 20.0f, 100.0f));
                        SettingsBinding settingsBinding4 = this.binding;
                        if (settingsBinding4 != null) {
                            settingsBinding4.tvOpacityValue.setText(currentOpacity + "%");
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Immersive mode is applied again whenever the window regains focus, for example after a
     * dialog or the notification shade closes. On focus loss only the superclass handling runs.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setupImmersiveWindow();
        }
    }
}
