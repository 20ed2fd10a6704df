package dev.melnotra.internal;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.zenletra.launcher.SettingsActivity;

import dev.melnotra.AdrenoToolsBridge;
import dev.melnotra.DeviceProfiler;

/**
 * One listener shared by several settings switches. `kind` picks the branch, and with it the type
 * that `target` must have; a wrong pairing throws ClassCastException.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public CheckedChangeDispatcher(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        KeyEvent.Callback callback = this.target;
        switch (this.kind) {
            case 0: {
                SettingsActivity activity = (SettingsActivity) callback;
                activity.vibrate(15L);
                // keep the linked switch in step with this one
                SettingsBinding binding = activity.binding;
                // The linked switch is set only when it differs, so a listener on it that points
                // back here cannot bounce the change again.
                if (binding.swShowFpsGraphics.isChecked() != isChecked) {
                    binding.swShowFpsGraphics.setChecked(isChecked);
                }
                return;
            }
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                ((SettingsActivity) callback).vibrate(15L);
                return;
            case 6: {
                SettingsActivity activity = (SettingsActivity) callback;
                activity.vibrate(15L);
                // keep the linked switch in step with this one
                SettingsBinding binding = activity.binding;
                if (binding.swShowFps.isChecked() != isChecked) {
                    binding.swShowFps.setChecked(isChecked);
                }
                return;
            }
            case 7: {
                SettingsActivity activity = (SettingsActivity) callback;
                activity.vibrate(15L);
                // On non-Adreno devices this switch only vibrates and sets nothing.
                if (DeviceProfiler.isAdrenoDevice()) {
                    AdrenoToolsBridge.setTurbo(isChecked);
                }
                return;
            }
            default:
                return;
        }
    }
}
