package dev.melnotra.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One friends operation on the worker thread, chosen by kind, for the key or code in arg:
 * 0 accept, 1 decline, 2 join, 3 invite, 4 cancel a sent request, 5 ignore an invite, 6 ask a met
 * player, 7 remove, 8 add by code, other kinds switch lobby. Join and add by code return the
 * bridge's answer.
 */
public final class FriendsOperation implements Function0 {
    public final int kind;
    public final FriendsOverlay overlay;
    public final String arg;

    public FriendsOperation(int kind, FriendsOverlay overlay, String arg) {
        this.kind = kind;
        this.overlay = overlay;
        this.arg = arg;
    }

    @Override
    public Object invoke() {
        FriendsBridge presence = overlay.presence;
        switch (kind) {
            case 0: presence.answerRequest(arg, true); break;
            case 1: presence.answerRequest(arg, false); break;
            case 2: return presence.joinFriend(arg);
            case 3: presence.inviteFriend(arg); break;
            case 4: presence.cancelAsked(arg); break;
            case 5: presence.ignoreInvite(arg); break;
            case 6: presence.askPlayer(arg); break;
            case 7: presence.removeFriend(arg); break;
            case 8: return presence.askCode(arg);
            default: presence.switchLobby(arg); break;
        }
        return Unit.INSTANCE;
    }
}
