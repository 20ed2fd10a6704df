/*
 * Stand-in for the engine library's friends functions (libmelnotra, not available on these
 * machines): a Robolectric shadow of com.zenletra.launcher.FriendsBridge's native offline*
 * functions. It keeps the player's friend code, friends, requests, sent requests, met players and
 * lobby in friends_engine.json under the filesDir it is given, and answers snapshots with the fields
 * the friends overlay reads. ShadowLiveFriendsBridge serves the game screen's live calls from the
 * same file. There is no network: sent requests stay unanswered until the file says otherwise.
 */
package dev.melnotra.stub;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(com.zenletra.launcher.FriendsBridge.class)
public class ShadowFriendsBridge {
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Each offline entry ignores playerName and keys the stored state only by filesDir, so two
     * players given the same filesDir share one friends file.
     */
    @Implementation
    protected static String nativeOfflineAsk(String filesDir, String playerName, String code) {
        return call(filesDir, "askCode", code, false);
    }

    @Implementation
    protected static void nativeOfflineCancel(String filesDir, String playerName, String id) {
        call(filesDir, "cancelAsked", id, false);
    }

    @Implementation
    protected static String nativeOfflineNewCode(String filesDir, String playerName) {
        return call(filesDir, "newCode", "", false);
    }

    @Implementation
    protected static void nativeOfflineRemove(String filesDir, String playerName, String key) {
        call(filesDir, "removeFriend", key, false);
    }

    @Implementation
    protected static String nativeOfflineSnapshot(String filesDir, String playerName) {
        return call(filesDir, "snapshot", "", false);
    }

    /** Runs one operation on the stored state and saves it when it changed. */
    static synchronized String call(String filesDir, String op, String arg, boolean live) {
        try {
            File file = new File(filesDir, "friends_engine.json");
            JSONObject state = file.exists()
                    ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    : new JSONObject();
            for (String list : new String[] {"friends", "requests", "asked", "recent"}) {
                if (state.optJSONArray(list) == null) state.put(list, new JSONArray());
            }
            boolean changed = state.optString("code").isEmpty();
            if (changed) state.put("code", newCode());
            String answer = "";
            switch (op) {
                case "snapshot":
                    break;
                case "newCode":
                    answer = newCode();
                    state.put("code", answer);
                    changed = true;
                    break;
                case "askCode": {
                    String code = arg.trim().toUpperCase();
                    if (!code.matches("[A-Z0-9]{4}(-[A-Z0-9]{4})+")) {
                        answer = "Invalid friend code";
                    } else if (code.equals(state.getString("code"))) {
                        answer = "That is your own code";
                    } else if (find(state.getJSONArray("asked"), "id", code) >= 0 || find(state.getJSONArray("friends"), "key", code) >= 0) {
                        answer = "Already added";
                    } else {
                        state.getJSONArray("asked").put(new JSONObject().put("id", code).put("label", code));
                        changed = true;
                    }
                    break;
                }
                case "cancelAsked":
                    changed |= remove(state.getJSONArray("asked"), "id", arg) != null;
                    break;
                case "removeFriend":
                    changed |= remove(state.getJSONArray("friends"), "key", arg) != null;
                    break;
                case "accept":
                case "decline": {
                    JSONObject request = remove(state.getJSONArray("requests"), "key", arg);
                    if (request != null && op.equals("accept")) state.getJSONArray("friends").put(request);
                    changed |= request != null;
                    break;
                }
                case "askPlayer": {
                    JSONArray recent = state.getJSONArray("recent");
                    int i = find(recent, "key", arg);
                    if (i >= 0) {
                        recent.getJSONObject(i).put("asked", true);
                        state.getJSONArray("asked").put(new JSONObject().put("id", arg).put("label", recent.getJSONObject(i).optString("name", arg)));
                        changed = true;
                    }
                    break;
                }
                case "ignoreInvite": {
                    int i = find(state.getJSONArray("friends"), "key", arg);
                    if (i >= 0) state.getJSONArray("friends").getJSONObject(i).put("invited", false);
                    changed |= i >= 0;
                    break;
                }
                case "joinFriend": {
                    int i = find(state.getJSONArray("friends"), "key", arg);
                    if (i < 0) {
                        answer = "Friend not found";
                    } else {
                        state.put("lobby", state.getJSONArray("friends").getJSONObject(i).optString("lobby", ""));
                        changed = true;
                    }
                    break;
                }
                case "switchLobby":
                    state.put("lobby", arg);
                    changed = true;
                    break;
                case "inviteFriend":
                    // inviteFriend only checks that the key belongs to a stored friend; it records
                    // and sends nothing.
                    answer = find(state.getJSONArray("friends"), "key", arg) >= 0 ? "" : "Friend not found";
                    break;
                default:
                    answer = "Unknown operation " + op;
            }
            if (changed) {
                state.put("generation", state.optLong("generation", 0) + 1);
                Files.write(file.toPath(), state.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (!op.equals("snapshot")) return answer;
            // Snapshots always report inOnline false, lobbyPeers 0 and an empty error, whatever
            // the stored state holds.
            return state.put("live", live).put("inOnline", false).put("lobby", state.optString("lobby", ""))
                    .put("lobbyPeers", 0).put("error", "").toString();
        } catch (Exception e) {
            return op.equals("snapshot") ? "{\"live\":" + live + ",\"error\":\"" + e.getMessage() + "\"}" : "error";
        }
    }

    private static String newCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            if (i > 0 && i % 4 == 0) code.append('-');
            code.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
        }
        return code.toString();
    }

    private static int find(JSONArray list, String field, String value) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (value.equals(list.getJSONObject(i).optString(field))) return i;
        }
        return -1;
    }

    private static JSONObject remove(JSONArray list, String field, String value) throws Exception {
        int i = find(list, field, value);
        return i < 0 ? null : (JSONObject) list.remove(i);
    }
}
