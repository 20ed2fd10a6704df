/*
 * Zero-argument function whose state picks an action on its FriendsOverlay. States 0 to 2 select
 * that tab, refresh the tab views, then render; 3 returns a new code from presence, 4 switches
 * presence to the empty lobby name, and others return a presence JSON snapshot.
 */
package dev.melnotra.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SessionAction extends Lambda implements Function0 {
	public final int state;
	public final FriendsOverlay owner;
	public SessionAction(FriendsOverlay owner, int state) {
		super(0);
		this.state = state;
		this.owner = owner;
	}

	@Override
	public final Object invoke() {
		switch (state) {
			case 0: {
				FriendsOverlay owner = this.owner;
				// tab is set first so updateTabs and render both see the new value.
				owner.tab = 0;
				owner.updateTabs();
				FriendsOverlay.render(owner);
				return Unit.INSTANCE;
			}
			case 1: {
				FriendsOverlay owner = this.owner;
				owner.tab = 1;
				owner.updateTabs();
				FriendsOverlay.render(owner);
				return Unit.INSTANCE;
			}
			case 2: {
				FriendsOverlay owner = this.owner;
				owner.tab = 2;
				owner.updateTabs();
				FriendsOverlay.render(owner);
				return Unit.INSTANCE;
			}
			case 3: {
				return this.owner.presence.newCode();
			}
			case 4: {
				this.owner.presence.switchLobby("");
				return Unit.INSTANCE;
			}
			default: {
				return this.owner.presence.snapshotJson();
			}
		}
	}
}
