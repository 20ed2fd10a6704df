package dev.melnotra.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs on the UI thread after a friends operation: 1 join, 2 invite, 3 request to a met player and
 * 4 add by code tell the user about it, then every kind refreshes the overlay.
 */
public final class FriendAction implements Function1 {
    public final int kind;
    public final FriendsOverlay overlay;
    public final String name;

    public FriendAction(int kind, FriendsOverlay overlay, String name) {
        this.kind = kind;
        this.overlay = overlay;
        this.name = name;
    }

    @Override
    public Object invoke(Object result) {
        String answer = result instanceof String ? (String) result : "";
        switch (kind) {
            case 1: overlay.toast(answer.length() > 0 ? answer : "Joining " + name + "..."); break;
            case 2: overlay.toast("Invite sent to " + name); break;
            case 3: overlay.toast("Friend request sent to " + name); break;
            case 4: if (answer.length() > 0) overlay.toast(answer); break;
            default: break;
        }
        overlay.refresh(true);
        return Unit.INSTANCE;
    }
}
