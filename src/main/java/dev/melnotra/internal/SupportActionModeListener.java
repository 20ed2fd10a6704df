/*
 * Receives support action mode start and finish events, and may supply the mode for a callback.
 */
package dev.melnotra.internal;

import androidx.appcompat.view.ActionMode;

public interface SupportActionModeListener {
    void onSupportActionModeFinished(ActionMode actionMode);

    void onSupportActionModeStarted(ActionMode actionMode);

    ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback);
}
