/*
 * Handles a click on a friend entry. The action code fixed at construction selects either an
 * asynchronous request on the owning FriendsOverlay or a confirmation dialog. friendName goes to
 * FriendsOperation, while friendId goes to FriendAction or to RemoveFriendListener.
 */
package dev.melnotra.internal;

import android.app.AlertDialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Actions 0 to 2 run a FriendsOperation and FriendAction pair asynchronously. Any other value opens
 * a removal confirmation.
 */
public final class FriendActionClickListener implements View.OnClickListener {
	/**
	 * Set once in the constructor; onClick switches on it on every click.
	 */
	public final int action;
	public final FriendsOverlay owner;
	public final String friendName;
	public final String friendId;

	public FriendActionClickListener(FriendsOverlay owner, String friendName, String friendId, int action) {
		this.action = action;
		this.owner = owner;
		this.friendName = friendName;
		this.friendId = friendId;
	}

	@Override
	public final void onClick(View it) {
		switch (action) {
			case 0: {
				FriendsOverlay owner = this.owner;
				Intrinsics.checkNotNullParameter(owner, "this$0");
				// Each case pairs a different FriendsOperation code with a different FriendAction
				// code, here 6 and 3, and hands both to runAsync together.
				owner.runAsync(new FriendsOperation(6, owner, friendName), new FriendAction(3, owner, friendId));
				return;
			}
			case 1: {
				FriendsOverlay owner = this.owner;
				Intrinsics.checkNotNullParameter(owner, "this$0");
				owner.runAsync(new FriendsOperation(2, owner, friendName), new FriendAction(1, owner, friendId));
				return;
			}
			case 2: {
				FriendsOverlay owner = this.owner;
				Intrinsics.checkNotNullParameter(owner, "this$0");
				owner.runAsync(new FriendsOperation(3, owner, friendName), new FriendAction(2, owner, friendId));
				return;
			}
			default: {
				FriendsOverlay owner = this.owner;
				// The dialog only asks. Removal goes through the RemoveFriendListener on the
				// Remove button, and Cancel has a null listener, so it only dismisses the dialog.
				Intrinsics.checkNotNullParameter(owner, "this$0");
				(new AlertDialog.Builder(owner.activity)).setTitle("Remove Friend")
						.setMessage("Remove " + friendName + " from your friends list?")
						.setPositiveButton("Remove", new RemoveFriendListener(owner, friendId))
						.setNegativeButton("Cancel", null)
						.show();
				return;
			}
		}
	}
}
