package dev.melnotra.internal;

import android.view.View;

import com.zenletra.launcher.SettingsActivity;

/**
 * Settings clicks by index: 0 exports the log into a document the user picks, 1 to 3 open the
 * Graphics, Controls and Audio tabs.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int index;

    public IndexedClickListener(SettingsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index == 0) {
            activity.vibrate(20L);
            activity.logPickerLauncher.launch("melnotra.log");
        } else {
            activity.selectTab(index - 1, true);
        }
    }
}
