/*
 * Dismisses the owning achievements dialog on any click; onClick never reads the stored kind.
 */
package dev.melnotra.internal;

import android.view.View;

/** The achievements dialog's close button. */
public final class CloseClickListener implements View.OnClickListener {
    public final AchievementsDialog owner;
    public final int kind;

    public CloseClickListener(AchievementsDialog owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.dismiss();
    }
}
