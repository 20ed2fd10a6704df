/*
 * Inflates the HUD customizer layout without a parent and looks up each view once into a final
 * field. Unlike ActivityBinding.bind, no lookup is checked, so an id missing from the layout
 * leaves its field null. The target type of each assignment fixes the generic type of
 * findViewById, so a view of another class throws ClassCastException while the binding is built.
 * Several field names differ from the ids they hold, so wiring code should follow the id shown in
 * the constructor.
 */
package dev.melnotra.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import dev.melnotra.TouchControls;

/**
 * The views of the HUD customizer layout. Each field is bound to the view whose name is the
 * action its click code performs in HudClickListener (saveButton, code 6, closes: btnCancel).
 */
public final class HudCustomizerBinding {
    public final View root;
    public final TouchControls hudPreview;
    public final View overlayPlaceholder;
    public final View buttonEditPanel;
    public final View selectHintText;
    public final TextView selectedButtonName;
    public final Slider opacitySlider;
    public final Slider scaleSlider;
    public final TextView opacityValueText;
    public final TextView scaleValueText;
    public final TextView onFootTab;
    public final TextView vehicleTab;
    public final View saveButton;
    public final View loadButton;
    public final View resetButton;
    public final View presetReplace;
    public final View presetReset;
    public final View presetCancel;
    public final View presetSelCancel;
    public final View presetCar;
    public final View presetBicycle;

    private HudCustomizerBinding(View root) {
        this.root = root;
        // The TouchControls widget of the editor; the layout must hold a TouchControls under
        // editorTouchControls.
        hudPreview = root.findViewById(ViewIds.editorTouchControls);
        overlayPlaceholder = root.findViewById(ViewIds.selectionOverlayView);
        buttonEditPanel = root.findViewById(ViewIds.layoutSelectedButton);
        selectHintText = root.findViewById(ViewIds.layoutDefaultPrompt);
        selectedButtonName = root.findViewById(ViewIds.tvSelectedButtonName);
        opacitySlider = root.findViewById(ViewIds.sliderButtonOpacity);
        scaleSlider = root.findViewById(ViewIds.sliderButtonScale);
        opacityValueText = root.findViewById(ViewIds.tvOpacityValue);
        scaleValueText = root.findViewById(ViewIds.tvScaleValue);
        onFootTab = root.findViewById(ViewIds.btnModeOnFoot);
        vehicleTab = root.findViewById(ViewIds.btnModeInVehicle);
        // saveButton holds the view with id btnCancel, and loadButton holds btnSaveApply.
        saveButton = root.findViewById(ViewIds.btnCancel);
        loadButton = root.findViewById(ViewIds.btnSaveApply);
        resetButton = root.findViewById(ViewIds.btnResetAll);
        // The four preset fields map to btnPresetDefault, btnPresetClaw, btnPresetTablet and
        // btnPresetSouthpaw, in that order.
        presetReplace = root.findViewById(ViewIds.btnPresetDefault);
        presetReset = root.findViewById(ViewIds.btnPresetClaw);
        presetCancel = root.findViewById(ViewIds.btnPresetTablet);
        presetSelCancel = root.findViewById(ViewIds.btnPresetSouthpaw);
        // presetCar holds btnDeselect and presetBicycle holds btnResetSelected.
        presetCar = root.findViewById(ViewIds.btnDeselect);
        presetBicycle = root.findViewById(ViewIds.btnResetSelected);
    }

    public static HudCustomizerBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent, so the root's own layout_ attributes get no parent params,
        // and the caller must attach root itself.
        return new HudCustomizerBinding(inflater.inflate(LayoutIds.activity_hud_customizer, null, false));
    }
}
