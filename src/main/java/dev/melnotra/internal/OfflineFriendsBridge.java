package dev.melnotra.internal;

import android.content.Context;

/**
 * The launcher's friends bridge: not live, it hands the offline operations (own code, add by code,
 * cancel, remove, snapshot) on to the engine library through com.zenletra.launcher.FriendsBridge.
 * Accepting, joining, inviting and lobbies need the live network and do nothing here.
 */
public final class OfflineFriendsBridge implements FriendsBridge {
    public final Context context;
    public final String playerName;
    public final boolean live;

    public OfflineFriendsBridge(Context context, String playerName, int kind, boolean live) {
        this.context = context;
        this.playerName = playerName;
        this.live = live;
    }

    @Override
    public void answerRequest(String key, boolean accept) {
    }

    @Override
    public String askCode(String code) {
        return com.zenletra.launcher.FriendsBridge.INSTANCE.offlineAsk(context, playerName, code);
    }

    @Override
    public void askPlayer(String key) {
    }

    @Override
    public void cancelAsked(String id) {
        com.zenletra.launcher.FriendsBridge.INSTANCE.offlineCancel(context, playerName, id);
    }

    @Override
    public void ignoreInvite(String key) {
    }

    @Override
    public void inviteFriend(String key) {
    }

    @Override
    public boolean isLive() {
        return live;
    }

    @Override
    public String joinFriend(String key) {
        return "";
    }

    @Override
    public String newCode() {
        return com.zenletra.launcher.FriendsBridge.INSTANCE.offlineNewCode(context, playerName);
    }

    @Override
    public void removeFriend(String key) {
        com.zenletra.launcher.FriendsBridge.INSTANCE.offlineRemove(context, playerName, key);
    }

    @Override
    public String snapshotJson() {
        return com.zenletra.launcher.FriendsBridge.INSTANCE.offlineSnapshot(context, playerName);
    }

    @Override
    public void switchLobby(String lobby) {
    }
}
