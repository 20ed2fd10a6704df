package dev.melnotra.internal;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.zenletra.launcher.SettingsActivity;

import dev.melnotra.AdrenoToolsBridge;
import dev.melnotra.DeviceProfiler;

/**
 * One listener shared by several settings switches and chips. `kind` picks the branch, and with it
 * the type that `target` must have; a wrong pairing throws ClassCastException.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public CheckedChangeDispatcher(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        KeyEvent.Callback callback = this.target;
        switch (this.kind) {
            case 0: {
                SettingsActivity activity = (SettingsActivity) callback;
                activity.vibrate(15L);
                // keep the linked switch in step with this one
                SettingsBinding binding = activity.binding;
                // The linked switch is set only when it differs, so a listener on it that points
                // back here cannot bounce the change again.
                if (binding.syncedSwitch.isChecked() != z) {
                    binding.syncedSwitch.setChecked(z);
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
                if (binding.mirroredSwitch.isChecked() != z) {
                    binding.mirroredSwitch.setChecked(z);
                }
                return;
            }
            case 7: {
                SettingsActivity activity = (SettingsActivity) callback;
                activity.vibrate(15L);
                // On non-Adreno devices this switch only vibrates and sets nothing.
                if (DeviceProfiler.isAdrenoDevice()) {
                    AdrenoToolsBridge.setTurbo(z);
                }
                return;
            }
            default:
                // Any other kind expects a Chip. The group is updated first, then the chip's own
                // listener sees the change.
                Chip chip = (Chip) callback;
                ChipCheckedListener checkedListener = chip.k;
                if (checkedListener != null) {
                    CheckableGroup group = (CheckableGroup) ((GroupCheckedListener) checkedListener).group;
                    // True checks the chip and false unchecks it, honouring selectionRequired. The
                    // group is notified only when that call reports a change.
                    if (z ? group.check(chip) : group.uncheck(chip, group.selectionRequired)) {
                        group.notifyCheckedChanged();
                    }
                }
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.j;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, z);
                }
                return;
        }
    }
}
