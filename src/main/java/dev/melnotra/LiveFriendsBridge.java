/*
 * Implements the friends operations by passing each one to a single native call, with an op name
 * and one string argument plus the files directory and player name captured at construction.
 * Queries return the native string as it comes back; the void operations ignore the result. isLive
 * always reports true.
 */
package dev.melnotra;

import android.content.Context;

import dev.melnotra.internal.FriendsBridge;

/**
 * The game screen's friends bridge: live, every operation goes to the engine (loaded by the game
 * screen) through one native entry, named by op, for this player's files.
 */
public final class LiveFriendsBridge implements FriendsBridge {
    private final String filesDir;
    private final String playerName;

    public LiveFriendsBridge(Context context, String playerName) {
        // The path is read once here; the player name can be null when the launcher intent carries
        // none.
        this.filesDir = context.getFilesDir().getAbsolutePath();
        this.playerName = playerName;
    }

    private static native String nativeFriends(String filesDir, String playerName, String op, String arg);

    private String call(String op, String arg) {
        return nativeFriends(filesDir, playerName, op, arg);
    }

    @Override
    public void answerRequest(String key, boolean accept) {
        // Accept and decline share one method and differ only in the op name.
        call(accept ? "accept" : "decline", key);
    }

    @Override
    public String askCode(String code) {
        return call("askCode", code);
    }

    @Override
    public void askPlayer(String key) {
        call("askPlayer", key);
    }

    @Override
    public void cancelAsked(String id) {
        call("cancelAsked", id);
    }

    @Override
    public void ignoreInvite(String key) {
        call("ignoreInvite", key);
    }

    @Override
    public void inviteFriend(String key) {
        call("inviteFriend", key);
    }

    @Override
    public boolean isLive() {
        return true;
    }

    @Override
    public String joinFriend(String key) {
        return call("joinFriend", key);
    }

    @Override
    public String newCode() {
        // Operations without an argument pass an empty string rather than null.
        return call("newCode", "");
    }

    @Override
    public void removeFriend(String key) {
        call("removeFriend", key);
    }

    @Override
    public String snapshotJson() {
        return call("snapshot", "");
    }

    @Override
    public void switchLobby(String lobby) {
        call("switchLobby", lobby);
    }
}
