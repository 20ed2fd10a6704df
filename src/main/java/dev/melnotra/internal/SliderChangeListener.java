package dev.melnotra.internal;

import com.google.android.material.slider.Slider;
import com.zenletra.launcher.SettingsActivity;

import java.util.Locale;

/**
 * Keeps a settings slider's label in step with its value: 0 look sensitivity, 1 HUD opacity,
 * 2 global button scale, 3 render scale (also the scale field and memory estimate), 4 menu volume.
 */
public final class SliderChangeListener implements Slider.OnChangeListener {
    public final SettingsActivity activity;
    public final int kind;

    public SliderChangeListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        SettingsBinding binding = activity.binding;
        switch (kind) {
            case 0:
                binding.tvSensitivityValue.setText(String.format(Locale.ROOT, "%.2fx", value));
                return;
            case 1:
                binding.tvOpacityValue.setText((int) value + "%");
                return;
            case 2:
                binding.tvGlobalScaleValue.setText((int) (value * 100) + "%");
                return;
            case 3:
                activity.customScale = value / 100.0f;
                activity.updateScaleLabel(activity.customScale);
                activity.updateMemoryDisplay();
                return;
            default:
                binding.tvMenuVolumeValue.setText((int) value + "%");
        }
    }
}
