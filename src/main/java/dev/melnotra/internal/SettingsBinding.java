/*
 * Holds typed references to the views of one settings-screen layout, so callers reach each control
 * through a final field instead of looking it up by id. Callers start at one of the inflate
 * overloads, which inflate the layout resource and pass its root to bind, or they call bind
 * directly on a root they already have. bind looks up every required id in a fixed order and stops
 * at the first one that is missing, throwing with that id's resource name. Otherwise it hands
 * every found view to the constructor in one positional call. The fields are set once in the
 * constructor and never reassigned, so a binding stays tied to the one view tree it was built
 * from.
 */
package dev.melnotra.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Final, so no subclass can add fields or change how instances are built. Instances come from the
 * public constructor or from bind, and only bind guarantees that every field is non-null.
 */
public final class SettingsBinding {
    /**
     * Top view of the inflated layout. bind gets it by casting the view it was given, and that
     * cast runs only after every lookup has succeeded, so a root of the wrong type fails last,
     * with ClassCastException.
     */
    public final ConstraintLayout root;
    /**
     * Each field below is final and is non-null when the instance comes from bind, because bind
     * returns only after every lookup has found its view. Each field's type matches the cast bind
     * applies to the same id.
     */
    public final Button btnCancel;
    public final Button btnCloseHeader;
    /**
     * Typed as TextView although the name starts with btn, matching the cast bind uses for this
     * id. Changing the type here means changing that cast and the constructor parameter together,
     * or the code will not compile.
     */
    public final TextView btnCustomizeTouchHud;
    public final Button btnDebugSwitches;
    /**
     * Typed as LinearLayout, matching the cast in bind, so only LinearLayout and View methods are
     * reachable through this field without a further cast.
     */
    public final LinearLayout btnDiscordInfo;
    public final Button btnExportLog;
    public final Button btnFps30;
    public final Button btnFps60;
    public final Button btnHeap3Gb;
    public final Button btnHeap4Gb;
    public final Button btnHeap6Gb;
    public final Button btnHeap8Gb;
    public final Button btnInstallTurnip;
    public final Button btnPresetAuto;
    public final Button btnPresetBalanced;
    public final Button btnPresetHigh;
    public final Button btnPresetSaver;
    public final Button btnPresetUltra;
    public final Button btnResetDefaults;
    public final Button btnResetDriver;
    public final Button btnSaveApply;
    public final Button btnSelectDriver;
    /**
     * These four are TextViews rather than Buttons, and bind casts them the same way. A Button
     * placed under one of these ids would still pass, because Button extends TextView.
     */
    public final TextView btnSettingPresetClaw;
    public final TextView btnSettingPresetDefault;
    public final TextView btnSettingPresetSouthpaw;
    public final TextView btnSettingPresetTablet;
    /**
     * Containers typed as LinearLayout. The tvTab text views further down are separate fields,
     * bound by their own ids, and the binding records no link between a container and its text
     * view.
     */
    public final LinearLayout btnTabAudio;
    public final LinearLayout btnTabControls;
    public final LinearLayout btnTabCredits;
    public final LinearLayout btnTabGraphics;
    public final LinearLayout btnTabStorage;
    public final Button btnTestPing;
    public final Button btnVerifyAssets;
    public final LinearLayout btnXProfile;
    /**
     * The only layout-prefixed view that bind keeps as a field. The other layout ids it checks
     * must exist in the tree, but they are dropped after the null check.
     */
    public final LinearLayout layoutSnapdragonTurbo;
    /**
     * ScrollView fields. bind requires every one of them, so a layout that leaves out one of these
     * ids makes bind throw rather than producing a binding with a null field.
     */
    public final ScrollView panelAudio;
    public final ScrollView panelControls;
    public final ScrollView panelCredits;
    public final ScrollView panelGraphics;
    public final ScrollView panelStorage;
    /**
     * Plain ProgressBar references. Their range and progress are whatever the layout and the
     * callers set, because the binding itself only stores them.
     */
    public final ProgressBar progressStorageUsage;
    public final ProgressBar progressVideoMemory;
    /**
     * Material Slider instances, which is why the Material components library is imported. Each is
     * looked up, null-checked and cast in the same way as the framework views.
     */
    public final Slider sliderGlobalButtonScale;
    public final Slider sliderHudOpacity;
    public final Slider sliderMenuVolume;
    public final Slider sliderRenderScale;
    public final Slider sliderSensitivity;
    /**
     * SwitchMaterial fields, one per switch id. bind requires each of them, checking them in the
     * same name order in which they are declared here.
     */
    public final SwitchMaterial swBcFallback;
    public final SwitchMaterial swCompatMode;
    public final SwitchMaterial swDrs;
    public final SwitchMaterial swFrameGen;
    public final SwitchMaterial swGameAudio;
    public final SwitchMaterial swHapticFeedback;
    public final SwitchMaterial swInvertY;
    public final SwitchMaterial swLowLatency;
    public final SwitchMaterial swMenuMusic;
    public final SwitchMaterial swNativeController;
    public final SwitchMaterial swPhoneGraphics;
    public final SwitchMaterial swPhoneLod;
    public final SwitchMaterial swShowFps;
    public final SwitchMaterial swShowFpsGraphics;
    public final SwitchMaterial swSnapdragonTurbo;
    public final SwitchMaterial swThermalGuard;
    public final SwitchMaterial swTilerMode;
    public final SwitchMaterial swWifiOnly;
    /**
     * Text views kept by the binding. bind also requires three further tv ids that have no field
     * here, so this list is not the full set of text views bind demands.
     */
    public final TextView tvActiveDriver;
    public final TextView tvActiveHudPreset;
    public final TextView tvCreditsBuildInfo;
    public final TextView tvGamepadStatus;
    public final TextView tvGlobalScaleValue;
    public final TextView tvMenuVolumeValue;
    public final TextView tvOpacityValue;
    public final TextView tvPingStatus;
    public final TextView tvPresetDesc;
    public final TextView tvScaleValue;
    public final TextView tvSensitivityValue;
    public final TextView tvStorageBreakdown;
    public final TextView tvTabAudio;
    public final TextView tvTabControls;
    public final TextView tvTabCredits;
    public final TextView tvTabGraphics;
    public final TextView tvTabStorage;
    public final TextView tvVideoMemory;

    /**
     * Stores each argument in the field of the same name without checking for null, so an instance
     * built directly here can hold null fields, unlike one from bind. The parameters are
     * positional and many share a type, so swapping two Buttons or two TextViews in a call still
     * compiles but binds the wrong view; the call in bind must keep this exact order.
     */
    public SettingsBinding(
            ConstraintLayout root,
            Button btnCancel,
            Button btnCloseHeader,
            TextView btnCustomizeTouchHud,
            Button btnDebugSwitches,
            LinearLayout btnDiscordInfo,
            Button btnExportLog,
            Button btnFps30,
            Button btnFps60,
            Button btnHeap3Gb,
            Button btnHeap4Gb,
            Button btnHeap6Gb,
            Button btnHeap8Gb,
            Button btnInstallTurnip,
            Button btnPresetAuto,
            Button btnPresetBalanced,
            Button btnPresetHigh,
            Button btnPresetSaver,
            Button btnPresetUltra,
            Button btnResetDefaults,
            Button btnResetDriver,
            Button btnSaveApply,
            Button btnSelectDriver,
            TextView btnSettingPresetClaw,
            TextView btnSettingPresetDefault,
            TextView btnSettingPresetSouthpaw,
            TextView btnSettingPresetTablet,
            LinearLayout btnTabAudio,
            LinearLayout btnTabControls,
            LinearLayout btnTabCredits,
            LinearLayout btnTabGraphics,
            LinearLayout btnTabStorage,
            Button btnTestPing,
            Button btnVerifyAssets,
            LinearLayout btnXProfile,
            LinearLayout layoutSnapdragonTurbo,
            ScrollView panelAudio,
            ScrollView panelControls,
            ScrollView panelCredits,
            ScrollView panelGraphics,
            ScrollView panelStorage,
            ProgressBar progressStorageUsage,
            ProgressBar progressVideoMemory,
            Slider sliderGlobalButtonScale,
            Slider sliderHudOpacity,
            Slider sliderMenuVolume,
            Slider sliderRenderScale,
            Slider sliderSensitivity,
            SwitchMaterial swBcFallback,
            SwitchMaterial swCompatMode,
            SwitchMaterial swDrs,
            SwitchMaterial swFrameGen,
            SwitchMaterial swGameAudio,
            SwitchMaterial swHapticFeedback,
            SwitchMaterial swInvertY,
            SwitchMaterial swLowLatency,
            SwitchMaterial swMenuMusic,
            SwitchMaterial swNativeController,
            SwitchMaterial swPhoneGraphics,
            SwitchMaterial swPhoneLod,
            SwitchMaterial swShowFps,
            SwitchMaterial swShowFpsGraphics,
            SwitchMaterial swSnapdragonTurbo,
            SwitchMaterial swThermalGuard,
            SwitchMaterial swTilerMode,
            SwitchMaterial swWifiOnly,
            TextView tvActiveDriver,
            TextView tvActiveHudPreset,
            TextView tvCreditsBuildInfo,
            TextView tvGamepadStatus,
            TextView tvGlobalScaleValue,
            TextView tvMenuVolumeValue,
            TextView tvOpacityValue,
            TextView tvPingStatus,
            TextView tvPresetDesc,
            TextView tvScaleValue,
            TextView tvSensitivityValue,
            TextView tvStorageBreakdown,
            TextView tvTabAudio,
            TextView tvTabControls,
            TextView tvTabCredits,
            TextView tvTabGraphics,
            TextView tvTabStorage,
            TextView tvVideoMemory) {
        // Plain assignments. Their order has no effect; only the order of the parameters matters
        // to callers.
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnCloseHeader = btnCloseHeader;
        this.btnCustomizeTouchHud = btnCustomizeTouchHud;
        this.btnDebugSwitches = btnDebugSwitches;
        this.btnDiscordInfo = btnDiscordInfo;
        this.btnExportLog = btnExportLog;
        this.btnFps30 = btnFps30;
        this.btnFps60 = btnFps60;
        this.btnHeap3Gb = btnHeap3Gb;
        this.btnHeap4Gb = btnHeap4Gb;
        this.btnHeap6Gb = btnHeap6Gb;
        this.btnHeap8Gb = btnHeap8Gb;
        this.btnInstallTurnip = btnInstallTurnip;
        this.btnPresetAuto = btnPresetAuto;
        this.btnPresetBalanced = btnPresetBalanced;
        this.btnPresetHigh = btnPresetHigh;
        this.btnPresetSaver = btnPresetSaver;
        this.btnPresetUltra = btnPresetUltra;
        this.btnResetDefaults = btnResetDefaults;
        this.btnResetDriver = btnResetDriver;
        this.btnSaveApply = btnSaveApply;
        this.btnSelectDriver = btnSelectDriver;
        this.btnSettingPresetClaw = btnSettingPresetClaw;
        this.btnSettingPresetDefault = btnSettingPresetDefault;
        this.btnSettingPresetSouthpaw = btnSettingPresetSouthpaw;
        this.btnSettingPresetTablet = btnSettingPresetTablet;
        this.btnTabAudio = btnTabAudio;
        this.btnTabControls = btnTabControls;
        this.btnTabCredits = btnTabCredits;
        this.btnTabGraphics = btnTabGraphics;
        this.btnTabStorage = btnTabStorage;
        this.btnTestPing = btnTestPing;
        this.btnVerifyAssets = btnVerifyAssets;
        this.btnXProfile = btnXProfile;
        this.layoutSnapdragonTurbo = layoutSnapdragonTurbo;
        this.panelAudio = panelAudio;
        this.panelControls = panelControls;
        this.panelCredits = panelCredits;
        this.panelGraphics = panelGraphics;
        this.panelStorage = panelStorage;
        this.progressStorageUsage = progressStorageUsage;
        this.progressVideoMemory = progressVideoMemory;
        this.sliderGlobalButtonScale = sliderGlobalButtonScale;
        this.sliderHudOpacity = sliderHudOpacity;
        this.sliderMenuVolume = sliderMenuVolume;
        this.sliderRenderScale = sliderRenderScale;
        this.sliderSensitivity = sliderSensitivity;
        this.swBcFallback = swBcFallback;
        this.swCompatMode = swCompatMode;
        this.swDrs = swDrs;
        this.swFrameGen = swFrameGen;
        this.swGameAudio = swGameAudio;
        this.swHapticFeedback = swHapticFeedback;
        this.swInvertY = swInvertY;
        this.swLowLatency = swLowLatency;
        this.swMenuMusic = swMenuMusic;
        this.swNativeController = swNativeController;
        this.swPhoneGraphics = swPhoneGraphics;
        this.swPhoneLod = swPhoneLod;
        this.swShowFps = swShowFps;
        this.swShowFpsGraphics = swShowFpsGraphics;
        this.swSnapdragonTurbo = swSnapdragonTurbo;
        this.swThermalGuard = swThermalGuard;
        this.swTilerMode = swTilerMode;
        this.swWifiOnly = swWifiOnly;
        this.tvActiveDriver = tvActiveDriver;
        this.tvActiveHudPreset = tvActiveHudPreset;
        this.tvCreditsBuildInfo = tvCreditsBuildInfo;
        this.tvGamepadStatus = tvGamepadStatus;
        this.tvGlobalScaleValue = tvGlobalScaleValue;
        this.tvMenuVolumeValue = tvMenuVolumeValue;
        this.tvOpacityValue = tvOpacityValue;
        this.tvPingStatus = tvPingStatus;
        this.tvPresetDesc = tvPresetDesc;
        this.tvScaleValue = tvScaleValue;
        this.tvSensitivityValue = tvSensitivityValue;
        this.tvStorageBreakdown = tvStorageBreakdown;
        this.tvTabAudio = tvTabAudio;
        this.tvTabControls = tvTabControls;
        this.tvTabCredits = tvTabCredits;
        this.tvTabGraphics = tvTabGraphics;
        this.tvTabStorage = tvTabStorage;
        this.tvVideoMemory = tvVideoMemory;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout parameters derived
     * from a parent, and the caller must add the root to a view hierarchy itself.
     */
    public static SettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and then adds the root by hand, so the binding's
     * root is the inflated layout itself and never the parent. With attachToRoot true,
     * LayoutInflater would return the parent instead. parent may be null only while attachToParent
     * is false; with true and a null parent, addView throws NullPointerException.
     */
    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent even when not attaching lets LayoutInflater build the root's layout
        // parameters from the parent's type, which the no-parent overload gives up.
        View root = inflater.inflate(LayoutIds.activity_settings, parent, false);
        if (attachToParent) {
            // Runs before bind. If bind then throws for a missing view, the root stays attached to
            // parent and no binding is returned to reach it.
            parent.addView(root);
        }
        // Any missing required view makes this throw, and by then inflation, and any attaching,
        // has already happened.
        return bind(root);
    }

    /**
     * Works on any view tree, not only one produced by inflate. Every required id must be found
     * under rootView, and rootView must itself be a ConstraintLayout, or this throws instead of
     * returning.
     */
    public static SettingsBinding bind(View rootView) {
        // Declared outside the labeled block so that it still holds the last id tried when a break
        // leaves the block. The error path after the block reads it to name the missing view.
        int id;

        // Each required view is looked up in turn; the first one missing ends the block
        missingId: {
            // Each step sets id first and only then looks the view up, so after a break id names
            // exactly the view that was missing. A new step that skips updating id would report
            // the previous view's name instead. Casting a null result does not throw, which is why
            // the null check can follow the cast.
            id = ViewIds.btnCancel;
            // If a view with this id exists but is not a Button, the cast throws
            // ClassCastException here. That exception leaves bind directly and never reaches the
            // missing-view message.
            Button btnCancel = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnCancel == null) {
                break missingId;
            }

            id = ViewIds.btnCloseHeader;
            Button btnCloseHeader = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnCloseHeader == null) {
                break missingId;
            }

            // Cast to TextView to match the field type. Any TextView subclass under this id passes
            // the cast.
            id = ViewIds.btnCustomizeTouchHud;
            TextView btnCustomizeTouchHud = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (btnCustomizeTouchHud == null) {
                break missingId;
            }

            id = ViewIds.btnDebugSwitches;
            Button btnDebugSwitches = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnDebugSwitches == null) {
                break missingId;
            }

            // The cast accepts a LinearLayout or any subclass of it; any other container type
            // under this id fails with ClassCastException rather than the missing-view message.
            id = ViewIds.btnDiscordInfo;
            LinearLayout btnDiscordInfo = (LinearLayout) ViewLookup.findChildViewById(id, rootView);
            if (btnDiscordInfo == null) {
                break missingId;
            }

            id = ViewIds.btnExportLog;
            Button btnExportLog = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnExportLog == null) {
                break missingId;
            }

            // Lookups run in this fixed order, so when several views are missing, the message
            // names only the first one reached. For example, if both btnFps30 and swDrs are
            // absent, the break happens here, the message names btnFps30's resource, and swDrs is
            // never looked up.
            id = ViewIds.btnFps30;
            Button btnFps30 = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnFps30 == null) {
                break missingId;
            }

            id = ViewIds.btnFps60;
            Button btnFps60 = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnFps60 == null) {
                break missingId;
            }

            id = ViewIds.btnHeap3Gb;
            Button btnHeap3Gb = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnHeap3Gb == null) {
                break missingId;
            }

            id = ViewIds.btnHeap4Gb;
            Button btnHeap4Gb = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnHeap4Gb == null) {
                break missingId;
            }

            id = ViewIds.btnHeap6Gb;
            Button btnHeap6Gb = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnHeap6Gb == null) {
                break missingId;
            }

            id = ViewIds.btnHeap8Gb;
            Button btnHeap8Gb = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnHeap8Gb == null) {
                break missingId;
            }

            id = ViewIds.btnInstallTurnip;
            Button btnInstallTurnip = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnInstallTurnip == null) {
                break missingId;
            }

            id = ViewIds.btnPresetAuto;
            Button btnPresetAuto = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnPresetAuto == null) {
                break missingId;
            }

            id = ViewIds.btnPresetBalanced;
            Button btnPresetBalanced = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnPresetBalanced == null) {
                break missingId;
            }

            id = ViewIds.btnPresetHigh;
            Button btnPresetHigh = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnPresetHigh == null) {
                break missingId;
            }

            id = ViewIds.btnPresetSaver;
            Button btnPresetSaver = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnPresetSaver == null) {
                break missingId;
            }

            id = ViewIds.btnPresetUltra;
            Button btnPresetUltra = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnPresetUltra == null) {
                break missingId;
            }

            id = ViewIds.btnResetDefaults;
            Button btnResetDefaults = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnResetDefaults == null) {
                break missingId;
            }

            id = ViewIds.btnResetDriver;
            Button btnResetDriver = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnResetDriver == null) {
                break missingId;
            }

            id = ViewIds.btnSaveApply;
            Button btnSaveApply = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnSaveApply == null) {
                break missingId;
            }

            id = ViewIds.btnSelectDriver;
            Button btnSelectDriver = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnSelectDriver == null) {
                break missingId;
            }

            // Another TextView cast. A Button or any other TextView subclass placed under this id
            // would also pass.
            id = ViewIds.btnSettingPresetClaw;
            TextView btnSettingPresetClaw = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (btnSettingPresetClaw == null) {
                break missingId;
            }

            id = ViewIds.btnSettingPresetDefault;
            TextView btnSettingPresetDefault = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (btnSettingPresetDefault == null) {
                break missingId;
            }

            id = ViewIds.btnSettingPresetSouthpaw;
            TextView btnSettingPresetSouthpaw = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (btnSettingPresetSouthpaw == null) {
                break missingId;
            }

            id = ViewIds.btnSettingPresetTablet;
            TextView btnSettingPresetTablet = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (btnSettingPresetTablet == null) {
                break missingId;
            }

            // Tab containers are required as LinearLayout. Their text views are looked up later
            // under the tvTab ids, and a missing text view fails bind just as a missing container
            // does.
            id = ViewIds.btnTabAudio;
            LinearLayout btnTabAudio = (LinearLayout) ViewLookup.findChildViewById(id, rootView);
            if (btnTabAudio == null) {
                break missingId;
            }

            id = ViewIds.btnTabControls;
            LinearLayout btnTabControls = (LinearLayout) ViewLookup.findChildViewById(id, rootView);
            if (btnTabControls == null) {
                break missingId;
            }

            id = ViewIds.btnTabCredits;
            LinearLayout btnTabCredits = (LinearLayout) ViewLookup.findChildViewById(id, rootView);
            if (btnTabCredits == null) {
                break missingId;
            }

            id = ViewIds.btnTabGraphics;
            LinearLayout btnTabGraphics = (LinearLayout) ViewLookup.findChildViewById(id, rootView);
            if (btnTabGraphics == null) {
                break missingId;
            }

            id = ViewIds.btnTabStorage;
            LinearLayout btnTabStorage = (LinearLayout) ViewLookup.findChildViewById(id, rootView);
            if (btnTabStorage == null) {
                break missingId;
            }

            id = ViewIds.btnTestPing;
            Button btnTestPing = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnTestPing == null) {
                break missingId;
            }

            id = ViewIds.btnVerifyAssets;
            Button btnVerifyAssets = (Button) ViewLookup.findChildViewById(id, rootView);
            if (btnVerifyAssets == null) {
                break missingId;
            }

            id = ViewIds.btnXProfile;
            LinearLayout btnXProfile = (LinearLayout) ViewLookup.findChildViewById(id, rootView);
            if (btnXProfile == null) {
                break missingId;
            }

            // From here, bind also requires views it does not keep. The four image views and the
            // layout ids up to layoutRightPane are looked up, null-checked and then dropped, so
            // removing any of them from the layout still makes bind throw.
            id = ViewIds.ivAlgeriaFlag;
            ImageView ivAlgeriaFlag = (ImageView) ViewLookup.findChildViewById(id, rootView);
            if (ivAlgeriaFlag == null) {
                break missingId;
            }

            id = ViewIds.ivDevAvatar;
            ImageView ivDevAvatar = (ImageView) ViewLookup.findChildViewById(id, rootView);
            if (ivDevAvatar == null) {
                break missingId;
            }

            id = ViewIds.ivDiscordLogo;
            ImageView ivDiscordLogo = (ImageView) ViewLookup.findChildViewById(id, rootView);
            if (ivDiscordLogo == null) {
                break missingId;
            }

            id = ViewIds.ivTesterAvatar;
            ImageView ivTesterAvatar = (ImageView) ViewLookup.findChildViewById(id, rootView);
            if (ivTesterAvatar == null) {
                break missingId;
            }

            id = ViewIds.layoutBody;
            LinearLayout layoutBody = (LinearLayout) ViewLookup.findChildViewById(id, rootView);
            if (layoutBody == null) {
                break missingId;
            }

            id = ViewIds.layoutBottomBar;
            LinearLayout layoutBottomBar = (LinearLayout) ViewLookup.findChildViewById(id, rootView);
            if (layoutBottomBar == null) {
                break missingId;
            }

            id = ViewIds.layoutHeader;
            LinearLayout layoutHeader = (LinearLayout) ViewLookup.findChildViewById(id, rootView);
            if (layoutHeader == null) {
                break missingId;
            }

            id = ViewIds.layoutLeftRail;
            LinearLayout layoutLeftRail = (LinearLayout) ViewLookup.findChildViewById(id, rootView);
            if (layoutLeftRail == null) {
                break missingId;
            }

            id = ViewIds.layoutRightPane;
            // The only FrameLayout cast in bind. If this container's type changes in the layout,
            // bind fails with ClassCastException rather than the missing-view message, even though
            // the view is not stored.
            FrameLayout layoutRightPane = (FrameLayout) ViewLookup.findChildViewById(id, rootView);
            if (layoutRightPane == null) {
                break missingId;
            }

            // Unlike the layout lookups just before it, this view is passed to the constructor and
            // kept as a field.
            id = ViewIds.layoutSnapdragonTurbo;
            LinearLayout layoutSnapdragonTurbo = (LinearLayout) ViewLookup.findChildViewById(id, rootView);
            if (layoutSnapdragonTurbo == null) {
                break missingId;
            }

            // Each panel must be a ScrollView or a subclass of it for the cast to succeed; any
            // other class under one of these ids fails the cast even though the view is present.
            id = ViewIds.panelAudio;
            ScrollView panelAudio = (ScrollView) ViewLookup.findChildViewById(id, rootView);
            if (panelAudio == null) {
                break missingId;
            }

            id = ViewIds.panelControls;
            ScrollView panelControls = (ScrollView) ViewLookup.findChildViewById(id, rootView);
            if (panelControls == null) {
                break missingId;
            }

            id = ViewIds.panelCredits;
            ScrollView panelCredits = (ScrollView) ViewLookup.findChildViewById(id, rootView);
            if (panelCredits == null) {
                break missingId;
            }

            id = ViewIds.panelGraphics;
            ScrollView panelGraphics = (ScrollView) ViewLookup.findChildViewById(id, rootView);
            if (panelGraphics == null) {
                break missingId;
            }

            id = ViewIds.panelStorage;
            ScrollView panelStorage = (ScrollView) ViewLookup.findChildViewById(id, rootView);
            if (panelStorage == null) {
                break missingId;
            }

            // ProgressBar casts accept any subclass, so a more specific progress widget in the
            // layout would still bind here.
            id = ViewIds.progressStorageUsage;
            ProgressBar progressStorageUsage = (ProgressBar) ViewLookup.findChildViewById(id, rootView);
            if (progressStorageUsage == null) {
                break missingId;
            }

            id = ViewIds.progressVideoMemory;
            ProgressBar progressVideoMemory = (ProgressBar) ViewLookup.findChildViewById(id, rootView);
            if (progressVideoMemory == null) {
                break missingId;
            }

            // Sliders are Material component classes. The cast works only if the layout declares
            // Slider itself or a subclass of it under each of these ids.
            id = ViewIds.sliderGlobalButtonScale;
            Slider sliderGlobalButtonScale = (Slider) ViewLookup.findChildViewById(id, rootView);
            if (sliderGlobalButtonScale == null) {
                break missingId;
            }

            id = ViewIds.sliderHudOpacity;
            Slider sliderHudOpacity = (Slider) ViewLookup.findChildViewById(id, rootView);
            if (sliderHudOpacity == null) {
                break missingId;
            }

            id = ViewIds.sliderMenuVolume;
            Slider sliderMenuVolume = (Slider) ViewLookup.findChildViewById(id, rootView);
            if (sliderMenuVolume == null) {
                break missingId;
            }

            id = ViewIds.sliderRenderScale;
            Slider sliderRenderScale = (Slider) ViewLookup.findChildViewById(id, rootView);
            if (sliderRenderScale == null) {
                break missingId;
            }

            id = ViewIds.sliderSensitivity;
            Slider sliderSensitivity = (Slider) ViewLookup.findChildViewById(id, rootView);
            if (sliderSensitivity == null) {
                break missingId;
            }

            // SwitchMaterial extends the AppCompat SwitchCompat, so a plain framework Switch under
            // one of these ids fails the cast even though a view with the id exists.
            id = ViewIds.swBcFallback;
            SwitchMaterial swBcFallback = (SwitchMaterial) ViewLookup.findChildViewById(id, rootView);
            if (swBcFallback == null) {
                break missingId;
            }

            id = ViewIds.swCompatMode;
            SwitchMaterial swCompatMode = (SwitchMaterial) ViewLookup.findChildViewById(id, rootView);
            if (swCompatMode == null) {
                break missingId;
            }

            id = ViewIds.swDrs;
            SwitchMaterial swDrs = (SwitchMaterial) ViewLookup.findChildViewById(id, rootView);
            if (swDrs == null) {
                break missingId;
            }

            id = ViewIds.swFrameGen;
            SwitchMaterial swFrameGen = (SwitchMaterial) ViewLookup.findChildViewById(id, rootView);
            if (swFrameGen == null) {
                break missingId;
            }

            id = ViewIds.swGameAudio;
            SwitchMaterial swGameAudio = (SwitchMaterial) ViewLookup.findChildViewById(id, rootView);
            if (swGameAudio == null) {
                break missingId;
            }

            id = ViewIds.swHapticFeedback;
            SwitchMaterial swHapticFeedback = (SwitchMaterial) ViewLookup.findChildViewById(id, rootView);
            if (swHapticFeedback == null) {
                break missingId;
            }

            id = ViewIds.swInvertY;
            SwitchMaterial swInvertY = (SwitchMaterial) ViewLookup.findChildViewById(id, rootView);
            if (swInvertY == null) {
                break missingId;
            }

            id = ViewIds.swLowLatency;
            SwitchMaterial swLowLatency = (SwitchMaterial) ViewLookup.findChildViewById(id, rootView);
            if (swLowLatency == null) {
                break missingId;
            }

            id = ViewIds.swMenuMusic;
            SwitchMaterial swMenuMusic = (SwitchMaterial) ViewLookup.findChildViewById(id, rootView);
            if (swMenuMusic == null) {
                break missingId;
            }

            id = ViewIds.swNativeController;
            SwitchMaterial swNativeController = (SwitchMaterial) ViewLookup.findChildViewById(id, rootView);
            if (swNativeController == null) {
                break missingId;
            }

            id = ViewIds.swPhoneGraphics;
            SwitchMaterial swPhoneGraphics = (SwitchMaterial) ViewLookup.findChildViewById(id, rootView);
            if (swPhoneGraphics == null) {
                break missingId;
            }

            id = ViewIds.swPhoneLod;
            SwitchMaterial swPhoneLod = (SwitchMaterial) ViewLookup.findChildViewById(id, rootView);
            if (swPhoneLod == null) {
                break missingId;
            }

            id = ViewIds.swShowFps;
            SwitchMaterial swShowFps = (SwitchMaterial) ViewLookup.findChildViewById(id, rootView);
            if (swShowFps == null) {
                break missingId;
            }

            id = ViewIds.swShowFpsGraphics;
            SwitchMaterial swShowFpsGraphics = (SwitchMaterial) ViewLookup.findChildViewById(id, rootView);
            if (swShowFpsGraphics == null) {
                break missingId;
            }

            id = ViewIds.swSnapdragonTurbo;
            SwitchMaterial swSnapdragonTurbo = (SwitchMaterial) ViewLookup.findChildViewById(id, rootView);
            if (swSnapdragonTurbo == null) {
                break missingId;
            }

            id = ViewIds.swThermalGuard;
            SwitchMaterial swThermalGuard = (SwitchMaterial) ViewLookup.findChildViewById(id, rootView);
            if (swThermalGuard == null) {
                break missingId;
            }

            id = ViewIds.swTilerMode;
            SwitchMaterial swTilerMode = (SwitchMaterial) ViewLookup.findChildViewById(id, rootView);
            if (swTilerMode == null) {
                break missingId;
            }

            id = ViewIds.swWifiOnly;
            SwitchMaterial swWifiOnly = (SwitchMaterial) ViewLookup.findChildViewById(id, rootView);
            if (swWifiOnly == null) {
                break missingId;
            }

            // From here to the end, stored and unstored text-view ids are interleaved, so the
            // field list alone does not show every view that bind demands.
            id = ViewIds.tvActiveDriver;
            TextView tvActiveDriver = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvActiveDriver == null) {
                break missingId;
            }

            id = ViewIds.tvActiveHudPreset;
            TextView tvActiveHudPreset = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvActiveHudPreset == null) {
                break missingId;
            }

            id = ViewIds.tvCreditsBuildInfo;
            TextView tvCreditsBuildInfo = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvCreditsBuildInfo == null) {
                break missingId;
            }

            // Required but not stored. This lookup, the next one and the one for tvTesterName
            // exist only so that a layout lacking these ids fails bind.
            id = ViewIds.tvDevName;
            TextView tvDevName = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvDevName == null) {
                break missingId;
            }

            id = ViewIds.tvDiscordTag;
            TextView tvDiscordTag = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvDiscordTag == null) {
                break missingId;
            }

            id = ViewIds.tvGamepadStatus;
            TextView tvGamepadStatus = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvGamepadStatus == null) {
                break missingId;
            }

            id = ViewIds.tvGlobalScaleValue;
            TextView tvGlobalScaleValue = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvGlobalScaleValue == null) {
                break missingId;
            }

            id = ViewIds.tvMenuVolumeValue;
            TextView tvMenuVolumeValue = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvMenuVolumeValue == null) {
                break missingId;
            }

            id = ViewIds.tvOpacityValue;
            TextView tvOpacityValue = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvOpacityValue == null) {
                break missingId;
            }

            id = ViewIds.tvPingStatus;
            TextView tvPingStatus = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvPingStatus == null) {
                break missingId;
            }

            id = ViewIds.tvPresetDesc;
            TextView tvPresetDesc = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvPresetDesc == null) {
                break missingId;
            }

            id = ViewIds.tvScaleValue;
            TextView tvScaleValue = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvScaleValue == null) {
                break missingId;
            }

            id = ViewIds.tvSensitivityValue;
            TextView tvSensitivityValue = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvSensitivityValue == null) {
                break missingId;
            }

            id = ViewIds.tvStorageBreakdown;
            TextView tvStorageBreakdown = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvStorageBreakdown == null) {
                break missingId;
            }

            // The text views paired by name with the tab containers are required separately. A
            // layout that keeps a container but drops its text view still fails here.
            id = ViewIds.tvTabAudio;
            TextView tvTabAudio = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvTabAudio == null) {
                break missingId;
            }

            id = ViewIds.tvTabControls;
            TextView tvTabControls = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvTabControls == null) {
                break missingId;
            }

            id = ViewIds.tvTabCredits;
            TextView tvTabCredits = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvTabCredits == null) {
                break missingId;
            }

            id = ViewIds.tvTabGraphics;
            TextView tvTabGraphics = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvTabGraphics == null) {
                break missingId;
            }

            id = ViewIds.tvTabStorage;
            TextView tvTabStorage = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvTabStorage == null) {
                break missingId;
            }

            // Another required-only lookup. The step after it is the last one, so a layout missing
            // only tvVideoMemory breaks at the final check, after every other view has been found.
            id = ViewIds.tvTesterName;
            TextView tvTesterName = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvTesterName == null) {
                break missingId;
            }

            // Last required lookup. Once it passes, the code below builds the binding, and the
            // block can end only through that return.
            id = ViewIds.tvVideoMemory;
            TextView tvVideoMemory = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvVideoMemory == null) {
                break missingId;
            }

            // Reached only when every lookup above has found its view. The arguments are
            // positional and must follow the constructor's parameter order exactly. The
            // required-only views are not in this list, and the cast of rootView runs here, after
            // all the lookups.
            return new SettingsBinding(
                (ConstraintLayout) rootView,
                btnCancel,
                btnCloseHeader,
                btnCustomizeTouchHud,
                btnDebugSwitches,
                btnDiscordInfo,
                btnExportLog,
                btnFps30,
                btnFps60,
                btnHeap3Gb,
                btnHeap4Gb,
                btnHeap6Gb,
                btnHeap8Gb,
                btnInstallTurnip,
                btnPresetAuto,
                btnPresetBalanced,
                btnPresetHigh,
                btnPresetSaver,
                btnPresetUltra,
                btnResetDefaults,
                btnResetDriver,
                btnSaveApply,
                btnSelectDriver,
                btnSettingPresetClaw,
                btnSettingPresetDefault,
                btnSettingPresetSouthpaw,
                btnSettingPresetTablet,
                btnTabAudio,
                btnTabControls,
                btnTabCredits,
                btnTabGraphics,
                btnTabStorage,
                btnTestPing,
                btnVerifyAssets,
                btnXProfile,
                layoutSnapdragonTurbo,
                panelAudio,
                panelControls,
                panelCredits,
                panelGraphics,
                panelStorage,
                progressStorageUsage,
                progressVideoMemory,
                sliderGlobalButtonScale,
                sliderHudOpacity,
                sliderMenuVolume,
                sliderRenderScale,
                sliderSensitivity,
                swBcFallback,
                swCompatMode,
                swDrs,
                swFrameGen,
                swGameAudio,
                swHapticFeedback,
                swInvertY,
                swLowLatency,
                swMenuMusic,
                swNativeController,
                swPhoneGraphics,
                swPhoneLod,
                swShowFps,
                swShowFpsGraphics,
                swSnapdragonTurbo,
                swThermalGuard,
                swTilerMode,
                swWifiOnly,
                tvActiveDriver,
                tvActiveHudPreset,
                tvCreditsBuildInfo,
                tvGamepadStatus,
                tvGlobalScaleValue,
                tvMenuVolumeValue,
                tvOpacityValue,
                tvPingStatus,
                tvPresetDesc,
                tvScaleValue,
                tvSensitivityValue,
                tvStorageBreakdown,
                tvTabAudio,
                tvTabControls,
                tvTabCredits,
                tvTabGraphics,
                tvTabStorage,
                tvVideoMemory);
        }

        // Runs only after a break, because the labeled block ends in a return. getResourceName
        // turns the numeric id into its package:type/entry name, so the message names the view
        // instead of showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by whatever getResourceName returned for the
        // failing id. Nothing here catches the exception, so callers of bind and of both inflate
        // overloads receive it directly.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
