package dev.melnotra.internal;

import android.content.DialogInterface;

/**
 * Kind 0: the achievements dialog was dismissed, its thumbnails are let go. Kind 1: the friends
 * overlay was dismissed, it is marked destroyed and its worker shut down.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final Object owner;
    public final int kind;

    public DismissListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 0) {
            ((AchievementsDialog) owner).bitmapCache.clear();
            return;
        }
        FriendsOverlay overlay = (FriendsOverlay) owner;
        overlay.destroyed = true;
        overlay.executor.shutdown();
    }
}
