/*
 * Handles the uri returned by one of the settings pickers, chosen by kind. Kind 0 starts the
 * driver install on the activity's lifecycle scope with the IO dispatcher, so the work is
 * cancelled along with the activity. Any other kind copies the log file into the picked document
 * and reports the outcome in a Toast.
 */
package dev.melnotra.internal;

import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.zenletra.launcher.SettingsActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Results of the settings pickers: 0 installs the picked driver package in the background, 1
 * copies the log file into the created document. A cancelled picker (null uri) does nothing.
 */
public final class PickResultCallback implements ActivityResultCallback<Uri> {
    public final SettingsActivity activity;
    public final int kind;

    public PickResultCallback(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Uri uri) {
        if (uri == null) {
            return;
        }
        if (kind == 0) {
            // The lambda ignores the scope and passes the coroutine's continuation to
            // installDriverAndReport, which does its own reporting.
            Function2 install = (scope, continuation) -> DriverInstallCoroutineKt.installDriverAndReport(activity, uri, (kotlin.coroutines.Continuation) continuation);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, install);
            return;
        }
        File logFile = activity.findLogFile();
        // findLogFile can return null before any log has been written.
        if (logFile == null) {
            Toast.makeText(activity, "No log file yet", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both streams close when the block ends, even on failure, and any error from opening or
        // copying becomes the long Toast below.
        try (InputStream input = new FileInputStream(logFile);
             OutputStream output = activity.getContentResolver().openOutputStream(uri)) {
            ByteStreamsKt.copyTo(input, output, 8192);
            Toast.makeText(activity, "Log exported", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, "Could not export log: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
