/*
 * Stand-in for the engine library's live friends entry (libmelnotra, not available on these
 * machines): a Robolectric shadow of dev.melnotra.LiveFriendsBridge's native call. It serves the
 * operations from the same stored state as ShadowFriendsBridge, with snapshots marked live.
 */
package dev.melnotra.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(dev.melnotra.LiveFriendsBridge.class)
public class ShadowLiveFriendsBridge {
    @Implementation
    protected static String nativeFriends(String filesDir, String playerName, String op, String arg) {
        return ShadowFriendsBridge.call(filesDir, op, arg, true);
    }
}
