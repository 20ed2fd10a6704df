package dev.melnotra.internal;

import com.zenletra.launcher.R2DownloaderActivity;
import com.zenletra.launcher.download.DownloadForegroundService;

public final class RetryNotificationLambda extends g81 implements p10 {
	public final int part;

	public final R2DownloaderActivity activity;

	public final ProgressState progress;

	public final RetryState state;

	public final long totalBytes;

	public RetryNotificationLambda(final int part_, final RetryState state_, final R2DownloaderActivity activity_,
			final ProgressState progress_, final long totalBytes_, final cm completion) {
		super(completion);
		part = part_;
		state = state_;
		activity = activity_;
		progress = progress_;
		totalBytes = totalBytes_;
	}

	@Override
	public final Object f(final Object p1, final Object p2) {
		return ((RetryNotificationLambda) h((tm) p1, (cm) p2)).j(sd1.a);
	}

	@Override
	public final cm h(final Object value, final cm completion) {
		// Each completion gets a fresh instance carrying the same captured values.
		return new RetryNotificationLambda(part, state, activity, progress, totalBytes, completion);
	}

	@Override
	public final Object j(final Object result) {
		dd1.a0(result);
		// The attempt is always shown out of a fixed 3.
		final String partMsg = "Network flicker: Retrying Part " + part + " (Attempt " + state.attempt + "/3)...";
		ActivityBinding activityBinding = activity.binding;
		// Binding must be set before this runs; throw null ends the path if pb0.f0 returns.
		if (activityBinding == null) {
			pb0.f0("binding");
			throw null;
		}
		activityBinding.statusText.setText((CharSequence) partMsg);
		final DownloadForegroundServiceCompanion companion = DownloadForegroundService.Companion;
		// 250 of 1000 bytes gives 25. With totalBytes 0, any bytes give Integer.MAX_VALUE, and 0
		// bytes give NaN, which casts to 0.
		final int percent = (int) (((double) progress.bytes / (double) totalBytes) * 100.0d);
		companion.getClass();
		DownloadForegroundServiceCompanion.updateNotification(activity, percent, partMsg);
		return sd1.a;
	}
}
