/*
 * Links the end of MediaPlayer playback to the activity: when the player reports completion, the
 * listener calls dismissSplash on the activity it was constructed with.
 */
package dev.melnotra.internal;

import android.media.MediaPlayer;

import com.zenletra.launcher.R2DownloaderActivity;

public final class DownloadCompletionListener implements MediaPlayer.OnCompletionListener {
    public final R2DownloaderActivity activity;

    public DownloadCompletionListener(R2DownloaderActivity activity) {
        this.activity = activity;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.dismissSplash();
    }
}
