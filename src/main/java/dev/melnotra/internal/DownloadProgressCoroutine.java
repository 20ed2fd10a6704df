/*
 * Coroutine body that shows one download progress snapshot in the activity's progress bar,
 * percentage text and status line, then passes the same percent and status string to the
 * foreground service notification. The snapshot values are captured when the object is built.
 * invoke makes a fresh copy through create and runs it at once with Unit. The activity's binding
 * must be set before the body runs, or it throws an uninitialized-property error.
 */
package dev.melnotra.internal;

import com.zenletra.launcher.R2DownloaderActivity;
import com.zenletra.launcher.download.DownloadForegroundService;

import java.util.Arrays;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Shows the current download progress in the activity and in the download notification.
 */
public final class DownloadProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final R2DownloaderActivity activity;
    public final int progress;
    public final int partIndex;
    public final int partCount;
    /**
     * The status line labels these values as MB/s and GB, and formats them to one and two
     * decimals.
     */
    public final double speedMbPerSec;
    public final double downloadedGb;
    public final double totalGb;
    public final String etaText;

    public DownloadProgressCoroutine(R2DownloaderActivity activity, int progress, int partIndex, int partCount, double speedMbPerSec, double downloadedGb, double totalGb, String etaText, Continuation continuation) {
        // Arity 2 matches the Function2 shape of scope plus continuation.
        super(2, continuation);
        this.activity = activity;
        this.progress = progress;
        this.partIndex = partIndex;
        this.partCount = partCount;
        this.speedMbPerSec = speedMbPerSec;
        this.downloadedGb = downloadedGb;
        this.totalGb = totalGb;
        this.etaText = etaText;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a new instance, so a reused lambda never shares continuation state with
        // an earlier run.
        return ((DownloadProgressCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope argument is ignored; only the captured snapshot and the new continuation are
        // carried over.
        return new DownloadProgressCoroutine(this.activity, this.progress, this.partIndex, this.partCount, this.speedMbPerSec, this.downloadedGb, this.totalGb, this.etaText, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result is a failure, before any view is touched.
        ResultKt.throwOnFailure(result);
        // The binding is read again and null-checked before each view update; any null read ends
        // in throwUninitializedProperty.
        ActivityBinding r2DownloaderActivityBinding = this.activity.binding;
        if (r2DownloaderActivityBinding != null) {
            r2DownloaderActivityBinding.progressBar.setProgress(this.progress);
            ActivityBinding r2DownloaderActivityBinding2 = this.activity.binding;
            if (r2DownloaderActivityBinding2 != null) {
                String progressText = this.progress + "%";
                r2DownloaderActivityBinding2.progressText.setText(progressText);
                Object[] objArr = {new Integer(this.partIndex), new Integer(this.partCount), new Double(this.speedMbPerSec), new Double(this.downloadedGb), new Double(this.totalGb), this.etaText};
                // Example: part 2 of 5, speed 3.456, downloaded 1.234, total 4.5 and ETA "3m" give
                // "Story Part 2/5 • 3.5 MB/s • 1.23/4.50 GB • ETA 3m". The default locale decides
                // the decimal separator.
                String tag = String.format("Story Part %d/%d \u2022 %.1f MB/s \u2022 %.2f/%.2f GB \u2022 ETA %s", Arrays.copyOf(objArr, 6));
                ActivityBinding r2DownloaderActivityBinding3 = this.activity.binding;
                if (r2DownloaderActivityBinding3 != null) {
                    r2DownloaderActivityBinding3.statusText.setText(tag);
                    R2DownloaderActivity activity = this.activity;
                    int i = this.progress;
                    // The notification gets the same text as the on-screen status line, so the two
                    // stay in step.
                    DownloadForegroundService.Companion.updateProgress(activity, i, tag);
                    return Unit.INSTANCE;
                }
            }
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        Intrinsics.throwUninitializedProperty("binding");
        throw null;
    }
}
