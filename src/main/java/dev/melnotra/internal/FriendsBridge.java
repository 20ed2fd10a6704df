package dev.melnotra.internal;

/**
 * Declares string-keyed calls for friend requests, invites, codes and lobbies, plus a liveness
 * check and a snapshot string.
 */
public interface FriendsBridge {
    void answerRequest(String str, boolean z2);

    String askCode(String str);

    void askPlayer(String str);

    void cancelAsked(String str);

    void ignoreInvite(String str);

    void inviteFriend(String str);

    boolean isLive();

    String joinFriend(String str);

    String newCode();

    void removeFriend(String str);

    String snapshotJson();

    void switchLobby(String str);
}
