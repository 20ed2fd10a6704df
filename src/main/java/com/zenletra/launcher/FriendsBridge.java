/*
 * Exposes a native offline friends engine to the launcher through one singleton. Each public
 * method first calls ensureLoaded, which loads the native library at most once and records a
 * failure permanently. It then passes the app's files directory path and the player name to the
 * matching native function. A missing library or any throwable never escapes: methods that return
 * text fall back to a fixed value, and the two void methods do nothing beyond logging.
 */
package com.zenletra.launcher;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class FriendsBridge {
    private static final String TAG = "FriendsBridge";
    /**
     * Both flags are volatile, so the fast checks in ensureLoaded, made outside the lock, see
     * writes that other threads made inside it.
     */
    private static volatile boolean loadFailed;
    private static volatile boolean loaded;
    public static final FriendsBridge INSTANCE = new FriendsBridge();

    /**
     * Every native entry point takes the absolute files directory path first and the player name
     * second.
     */
    private static final native String nativeOfflineAsk(String filesDir, String playerName, String code);

    private static final native void nativeOfflineCancel(String filesDir, String playerName, String id);

    private static final native String nativeOfflineNewCode(String filesDir, String playerName);

    private static final native void nativeOfflineRemove(String filesDir, String playerName, String key);

    private static final native String nativeOfflineSnapshot(String filesDir, String playerName);

    private FriendsBridge() {
    }

    /**
     * Double-checked locking: the outer checks skip the lock once an outcome is known. The inner
     * checks stop a thread that waited on the lock from loading again or overwriting the result.
     */
    public final boolean ensureLoaded() {
        if (loaded) {
            return true;
        }
        if (loadFailed) {
            return false;
        }
        synchronized (this) {
            if (loaded) {
                return true;
            }
            if (loadFailed) {
                return false;
            }
            try {
                // Throwable is caught because a load failure surfaces as an Error, such as
                // UnsatisfiedLinkError, and not as an Exception.
                System.loadLibrary("melnotra");
                loaded = true;
                return true;
            } catch (Throwable e) {
                // Failure is sticky: later calls return false at once, the load is never retried
                // in this process, and only this first failure is logged.
                loadFailed = true;
                Log.w(TAG, "Could not load melnotra for launcher Friends: " + e.getMessage());
                return false;
            }
        }
    }

    public final String offlineNewCode(Context context, String playerName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(playerName, "playerName");
        // An empty string means no code could be produced, both when the library is missing and
        // when the native call throws.
        if (!ensureLoaded()) {
            return "";
        }
        try {
            String absolutePath = context.getFilesDir().getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
            return nativeOfflineNewCode(absolutePath, playerName);
        } catch (Throwable e) {
            Log.w(TAG, "offlineNewCode failed: " + e.getMessage());
            return "";
        }
    }

    public final String offlineAsk(Context context, String playerName, String code) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(playerName, "playerName");
        Intrinsics.checkNotNullParameter(code, "code");
        // "error" is returned both for an unloaded library and for a thrown exception, so callers
        // cannot tell the two apart.
        if (!ensureLoaded()) {
            return "error";
        }
        try {
            String absolutePath = context.getFilesDir().getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
            return nativeOfflineAsk(absolutePath, playerName, code);
        } catch (Throwable e) {
            Log.w(TAG, "offlineAsk failed: " + e.getMessage());
            return "error";
        }
    }

    public final void offlineRemove(Context context, String playerName, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(playerName, "playerName");
        Intrinsics.checkNotNullParameter(key, "key");
        // Without the library the call is silently skipped, and no log line is written for that
        // case.
        if (ensureLoaded()) {
            try {
                String absolutePath = context.getFilesDir().getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                nativeOfflineRemove(absolutePath, playerName, key);
            } catch (Throwable e) {
                Log.w(TAG, "offlineRemove failed: " + e.getMessage());
            }
        }
    }

    public final void offlineCancel(Context context, String playerName, String id) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(playerName, "playerName");
        Intrinsics.checkNotNullParameter(id, "id");
        if (ensureLoaded()) {
            try {
                String absolutePath = context.getFilesDir().getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                nativeOfflineCancel(absolutePath, playerName, id);
            } catch (Throwable e) {
                Log.w(TAG, "offlineCancel failed: " + e.getMessage());
            }
        }
    }

    public final String offlineSnapshot(Context context, String playerName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(playerName, "playerName");
        // The fallback is a JSON object with live false and an error message, so callers can parse
        // it like a normal snapshot result.
        if (!ensureLoaded()) {
            return "{\"live\":false,\"error\":\"Engine library unavailable\"}";
        }
        try {
            String absolutePath = context.getFilesDir().getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
            return nativeOfflineSnapshot(absolutePath, playerName);
        } catch (Throwable e) {
            Log.w(TAG, "offlineSnapshot failed: " + e.getMessage());
            StringBuilder sb = new StringBuilder("{\"live\":false,\"error\":");
            String message = e.getMessage();
            // A throwable can have a null message; "error" is used in its place.
            if (message == null) {
                message = "error";
            }
            // JSONObject.quote escapes and wraps the message: a message bad "x" yields
            // {"live":false,"error":"bad \"x\""}.
            return sb.append(JSONObject.quote(message)).append("}").toString();
        }
    }
}
