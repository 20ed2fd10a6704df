package dev.melnotra.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Emoji font configuration lookup (TaskRunnable kind 0).
 */
public final class vn {
    /** The configuration of the system's emoji font provider, or null when the device has none. */
    public static EmojiConfig h(Context context) {
        List<ResolveInfo> providers = context.getPackageManager().queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        if (providers.isEmpty()) {
            return null;
        }
        return new EmojiConfig(new ExecutorHolder(null));
    }

    /** Adds handler to list; RESTART when the list is closed and takes no more handlers. */
    public static Object x(JobList list, boolean onCancelling, CompletionNodeHandler handler, int mode) {
        synchronized (list) {
            if (list.closed) {
                return CoroutineSymbols.RESTART;
            }
            list.handlers.add(handler);
            return handler;
        }
    }
}
