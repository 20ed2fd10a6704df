package dev.melnotra.internal;

import com.google.android.material.slider.Slider;
import com.zenletra.launcher.HudCustomizerActivity;

import dev.melnotra.HudLayoutManager;

/** The customizer's sliders for the selected button: kind 0 is opacity in percent, 1 is scale. */
public final class SliderListener implements Slider.OnChangeListener {
    public final HudCustomizerActivity activity;
    public final int kind;

    public SliderListener(HudCustomizerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        String id = activity.selectedButtonId;
        // Values set by the code when a button is selected are not edits
        if (!fromUser || id == null) {
            return;
        }
        HudLayoutManager.ButtonConfig config = HudLayoutManager.getConfig(activity, id);
        if (kind == 0) {
            config.opacity = value / 100f;
            activity.binding.opacityValueText.setText(Math.round(value) + "%");
        } else {
            config.scale = value;
            activity.binding.scaleValueText.setText(Math.round(value * 100f) + "%");
        }
        HudLayoutManager.saveButtonConfig(activity, id, config);
        activity.binding.hudPreview.reloadLayout();
        activity.invalidateDrawableOverlay();
    }
}
