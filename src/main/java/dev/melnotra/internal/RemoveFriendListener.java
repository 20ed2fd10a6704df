/*
 * Starts the removal after the user confirms by handing FriendsOperation kind 7 and FriendAction
 * kind 0, both built for this friend's key, to the overlay's runAsync.
 */
package dev.melnotra.internal;

import android.content.DialogInterface;

/** The confirmed Remove of the removal dialog. */
public final class RemoveFriendListener implements DialogInterface.OnClickListener {
    public final FriendsOverlay overlay;
    public final String key;

    public RemoveFriendListener(FriendsOverlay overlay, String key) {
        this.overlay = overlay;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        overlay.runAsync(new FriendsOperation(7, overlay, key), new FriendAction(0, overlay, key));
    }
}
