/*
 * Handles a MediaPlayer error by dismissing the activity's splash screen.
 */
package dev.melnotra.internal;

import android.media.MediaPlayer;

import com.zenletra.launcher.R2DownloaderActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final R2DownloaderActivity activity;

    public MediaErrorListener(R2DownloaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        R2DownloaderActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.dismissSplash();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call an
        // OnCompletionListener.
        return true;
    }
}
