/*
 * Coroutine block that writes a percentage into the downloader activity's progress bar and its
 * text label. create copies the activity and progress into a new instance bound to the given
 * continuation; invoke builds one, runs invokeSuspend directly with Unit and returns Unit. The
 * body has no suspension points, so it completes in a single pass.
 */
package dev.melnotra.internal;

import com.zenletra.launcher.R2DownloaderActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ProgressUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final R2DownloaderActivity activity;
    public final int progress;

    public ProgressUpdateContinuation(R2DownloaderActivity r2DownloaderActivity, int i, Continuation continuation) {
        super(2, continuation);
        this.activity = r2DownloaderActivity;
        this.progress = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProgressUpdateContinuation progressUpdateContinuation = (ProgressUpdateContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        progressUpdateContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProgressUpdateContinuation(this.activity, this.progress, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resumption result before any view is touched.
        ResultKt.throwOnFailure(obj);
        R2DownloaderActivity r2DownloaderActivity = this.activity;
        ActivityBinding binding = r2DownloaderActivity.binding;
        // binding is a late-initialized property; reading it before it is set throws an
        // uninitialized-property exception, so the following throw null is never reached.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.progressBar.setProgress(this.progress);
        ActivityBinding binding2 = r2DownloaderActivity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Example: progress 42 shows "42%"; the value is not clamped here.
        binding2.progressText.setText(this.progress + "%");
        return Unit.INSTANCE;
    }
}
