package dev.melnotra.internal;

import com.zenletra.launcher.R2DownloaderActivity;

/**
 * Coroutine step that writes one fixed progress value to the bar and the label. For example, 42
 * shows as "42%".
 */
public final class ProgressUpdateContinuation extends SuspendBlock implements TwoArgFunction {
    public final R2DownloaderActivity activity;
    public final int progress;

    public ProgressUpdateContinuation(R2DownloaderActivity r2DownloaderActivity, int i, ContinuationHandle continuation) {
        super(continuation);
        this.activity = r2DownloaderActivity;
        this.progress = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs a fresh copy made by create, so no state is carried between runs.
        ProgressUpdateContinuation progressUpdateContinuation = (ProgressUpdateContinuation) create((CoroutineScopeHandle) obj, (ContinuationHandle) obj2);
        UnitResult unit = UnitResult.INSTANCE;
        progressUpdateContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ContinuationHandle create(Object obj, ContinuationHandle continuation) {
        return new ProgressUpdateContinuation(this.activity, this.progress, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resume result before any view is touched.
        ResultChecks.throwOnFailure(obj);
        R2DownloaderActivity r2DownloaderActivity = this.activity;
        DownloaderBinding binding = r2DownloaderActivity.binding;
        if (binding == null) {
            NullChecks.throwUninitializedProperty("binding");
            throw null;
        }
        binding.progressBar.setProgress(this.progress);
        // The binding is read and checked again rather than reused from the first read.
        DownloaderBinding binding2 = r2DownloaderActivity.binding;
        if (binding2 == null) {
            NullChecks.throwUninitializedProperty("binding");
            throw null;
        }
        binding2.progressText.setText(this.progress + "%");
        return UnitResult.INSTANCE;
    }
}
