/*
 * Runs one of two UI steps for the downloader screen, picked by kind. Kind 0 focuses the
 * resume-story button; any other kind stops and releases the pre-launch MediaPlayer, hides the
 * intro overlay, then posts a kind 0 instance so focus follows. Both steps throw if the activity's
 * binding is unset.
 */
package dev.melnotra.internal;

import android.media.MediaPlayer;
import android.view.View;

import com.zenletra.launcher.R2DownloaderActivity;

import kotlin.jvm.internal.Intrinsics;

/** Focus or pre-launch cleanup action for the downloader screen, selected by kind. */
public final class DownloaderActionRunnable implements Runnable {

	public final int kind;
	public final R2DownloaderActivity activity;
	public DownloaderActionRunnable(R2DownloaderActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void run() {
		R2DownloaderActivity host = activity;
		switch (kind) {
			case 0:
				Intrinsics.checkNotNullParameter(host, "this$0");
				ActivityBinding binding = host.binding;
				if (binding != null) {
					binding.btnResumeStory.requestFocus();
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}
				break;
			default:
				R2DownloaderActivity downloader = activity;
				Intrinsics.checkNotNullParameter(downloader, "this$0");
				// Any failure while stopping or releasing is swallowed, so the overlay is still
				// hidden and focus still moved.
				try {
					MediaPlayer mediaPlayer = downloader.preLaunchPlayer;
					if (mediaPlayer != null) {
						// stop throws in the idle or error state; the player is still released below.
						try {
							mediaPlayer.stop();
						} catch (IllegalStateException ignored) {
						}
					}
					MediaPlayer mediaPlayer2 = downloader.preLaunchPlayer;
					if (mediaPlayer2 != null) {
						mediaPlayer2.release();
						// Clearing the field keeps a later run from releasing the same player
						// twice.
						downloader.preLaunchPlayer = null;
					}
				} catch (Exception ignored) {
				}
				ActivityBinding binding2 = downloader.binding;
				if (binding2 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}
				binding2.layoutIntroOverlay.setVisibility(View.GONE);
				ActivityBinding binding3 = downloader.binding;
				if (binding3 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}
				// Posting defers the focus request until the button's queue runs, after the
				// overlay change.
				Runnable runnable = new DownloaderActionRunnable(downloader, 0);
				binding3.btnResumeStory.post(runnable);
				break;
		}
	}
}
