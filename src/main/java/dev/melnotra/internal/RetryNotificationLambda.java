/*
 * A coroutine body that reports a download retry. It builds a status message from the part number
 * and the shared attempt counter, then shows it in the activity's status text. It also sends the
 * same message, with a progress percentage, to the foreground service. The IntRef and LongRef are
 * shared with the code that created the lambda, so the values read are whatever that code last
 * stored.
 */
package dev.melnotra.internal;

import com.zenletra.launcher.R2DownloaderActivity;
import com.zenletra.launcher.download.DownloadForegroundService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

public final class RetryNotificationLambda extends SuspendLambda implements Function2<Object, Object, Object> {
	public final int part;

	public final R2DownloaderActivity activity;

	public final Ref.LongRef progress;

	public final Ref.IntRef state;

	public final long totalBytes;

	public RetryNotificationLambda(final int part_, final Ref.IntRef state_, final R2DownloaderActivity activity_,
			final Ref.LongRef progress_, final long totalBytes_, final Continuation completion) {
		super(2, completion);
		part = part_;
		state = state_;
		activity = activity_;
		progress = progress_;
		totalBytes = totalBytes_;
	}

	@Override
	public final Object invoke(final Object p1, final Object p2) {
		// create builds a fresh copy bound to the new continuation, so each invocation has its own
		// coroutine state while sharing the same refs.
		return ((RetryNotificationLambda) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(final Object value, final Continuation completion) {
		return new RetryNotificationLambda(part, state, activity, progress, totalBytes, completion);
	}

	@Override
	public final Object invokeSuspend(final Object result) {
		ResultKt.throwOnFailure(result);
		// Example: part 2 with state.element 1 gives "Network flicker: Retrying Part 2 (Attempt
		// 1/3)...".
		final String partMsg = "Network flicker: Retrying Part " + part + " (Attempt " + state.element + "/3)...";
		ActivityBinding activityBinding = activity.binding;
		// Binding must be set before this runs; throw null ends the path if Intrinsics.throwUninitializedPropertyAccessException returns.
		if (activityBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			throw null;
		}
		activityBinding.statusText.setText((CharSequence) partMsg);
		final DownloadForegroundService.Companion companion = DownloadForegroundService.Companion;
		// Example: 30 of 120 bytes gives 0.25 * 100 = 25, and the cast truncates, so 99.9 becomes
		// 99. If totalBytes is 0, the division yields NaN, which casts to 0, or infinity, which
		// casts to Integer.MAX_VALUE.
		final int percent = (int) (((double) progress.element / (double) totalBytes) * 100.0d);
		companion.getClass();
		companion.updateProgress(activity, percent, partMsg);
		return Unit.INSTANCE;
	}
}
