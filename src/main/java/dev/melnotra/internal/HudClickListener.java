/*
 * Runs the HUD customizer's button actions by reading and changing state held on the activity: the
 * selected button id, whether the vehicle layout is shown, and which vehicle mode is active. Most
 * actions start with a short vibration whose length varies by action. The actions then apply a
 * preset, refresh the list, reset one button, save, reset everything, close the screen, or switch
 * between the on-foot and vehicle tabs. Values 0 to 9 have fixed meanings, and any other value
 * runs the vehicle tab handler.
 */
package dev.melnotra.internal;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.zenletra.launcher.HudCustomizerActivity;

import dev.melnotra.HudLayoutManager;

import java.util.List;

// Click handler shared by the HUD customizer's buttons; action selects the button it serves.
public final class HudClickListener implements View.OnClickListener {
    public final int action;
    public final HudCustomizerActivity activity;

    public HudClickListener(HudCustomizerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HudCustomizerActivity activity = this.activity;
        switch (this.action) {
            case 0:
                activity.vibrate(20L);
                // Cases 0 to 3 differ only in the preset key and label passed here.
                activity.applyPreset("DEFAULT", "Default 2-Thumb");
                return;
            case 1:
                activity.vibrate(20L);
                activity.applyPreset("CLAW_4_FINGER", "4-Finger Claw");
                return;
            case 2:
                activity.vibrate(20L);
                activity.applyPreset("TABLET_WIDE", "Tablet / Wide");
                return;
            case 3:
                activity.vibrate(20L);
                activity.applyPreset("SOUTHPAW", "Southpaw Inverted");
                return;
            case 4:
                activity.vibrate(15L);
                activity.refreshButtonList();
                return;
            case 5: {
                // Does nothing, not even vibrate, when no button is selected.
                String buttonId = activity.selectedButtonId;
                if (buttonId != null) {
                    activity.vibrate(25L);
                    HudLayoutManager.ButtonConfig config = HudLayoutManager.getConfig(activity, buttonId);
                    // Restores position, scale and opacity to neutral values and saves them before
                    // touching the controls.
                    config.offsetX = 0.0F;
                    config.offsetY = 0.0F;
                    config.scale = 1.0F;
                    config.opacity = 1.0F;
                    HudLayoutManager.saveButtonConfig(activity, buttonId, config);
                    activity.binding.scaleSlider.setValue(1.0F);
                    // The scale slider uses the stored factor directly, but the opacity slider
                    // works in percent, so opacity 1.0 shows as 100.
                    activity.binding.opacitySlider.setValue(100.0F);
                    activity.binding.scaleValueText.setText("100%");
                    activity.binding.opacityValueText.setText("100%");
                    // The preview and selection panel are refreshed after the save.
                    activity.binding.hudPreview.reloadLayout();
                    activity.updateSelectionPanel();
                }
                return;
            }
            case 6:
                activity.vibrate(20L);
                activity.finish();
                return;
            case 7:
                activity.vibrate(30L);
                // All configs are saved before the toast and before the screen closes; action 6
                // closes without saving.
                HudLayoutManager.saveAllConfigs(activity);
                Toast.makeText(activity, "Touch HUD layout saved successfully", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            case 8:
                activity.vibrate(35L);
                HudLayoutManager.resetToDefault(activity);
                // No button is selected after a full reset, so the edit panel is hidden and the
                // hint shown.
                activity.selectedButtonId = null;
                activity.binding.buttonEditPanel.setVisibility(View.GONE);
                activity.binding.selectHintText.setVisibility(View.VISIBLE);
                activity.binding.hudPreview.reloadLayout();
                activity.updateSelectionPanel();
                Toast.makeText(activity, "HUD layout reset to default", Toast.LENGTH_SHORT).show();
                return;
            case 9:
                // Switch back to the on-foot layout
                if (activity.inVehicleMode) {
                    // Reached only from vehicle mode; tapping the on-foot tab while already on
                    // foot does nothing.
                    activity.vibrate(20L);
                    activity.inVehicleMode = false;
                    activity.binding.onFootTab.setBackgroundResource(DrawableIds.bg_settings_tab_selected);
                    activity.binding.onFootTab.setTextColor(Color.BLACK);
                    activity.binding.vehicleTab.setBackgroundResource(DrawableIds.bg_settings_tab_normal);
                    activity.binding.vehicleTab.setTextColor(Color.GRAY);
                    // Restores the plain tab label, dropping the mode name and marker added by the
                    // vehicle handler.
                    activity.binding.vehicleTab.setText(activity.vehicleTabLabel);
                    activity.binding.hudPreview.setInCar(false);
                    activity.refreshButtonList();
                }
                return;
            default: {
                // Enter the vehicle layout, or cycle to its next mode when already there
                activity.vibrate(20L);
                boolean wasInVehicle = activity.inVehicleMode;
                // Each PRESETS entry is a Pair of a numeric mode id and a label, read by the casts
                // below.
                List modes = HudCustomizerActivity.PRESETS;
                if (!wasInVehicle) {
                    activity.inVehicleMode = true;
                    // Entering vehicle mode always starts at the first mode; later taps advance
                    // the index.
                    activity.vehicleModeIndex = 0;
                    activity.binding.vehicleTab.setBackgroundResource(DrawableIds.bg_settings_tab_selected);
                    activity.binding.vehicleTab.setTextColor(Color.BLACK);
                    activity.binding.onFootTab.setBackgroundResource(DrawableIds.bg_settings_tab_normal);
                    activity.binding.onFootTab.setTextColor(Color.GRAY);
                } else {
                    // Wraps to the first mode after the last: with three modes, index 2 goes back
                    // to 0.
                    activity.vehicleModeIndex = (activity.vehicleModeIndex + 1) % modes.size();
                }
                kotlin.Pair mode = (kotlin.Pair) modes.get(activity.vehicleModeIndex);
                int modeId = ((Number) mode.getFirst()).intValue();
                String label = (String) mode.getSecond();
                activity.binding.hudPreview.setMode(modeId);
                // The tab shows the current mode's label followed by a marker character.
                String tabText = label + " \u25b8";
                activity.binding.vehicleTab.setText(tabText);
                activity.refreshButtonList();
                return;
            }
        }
    }
}
