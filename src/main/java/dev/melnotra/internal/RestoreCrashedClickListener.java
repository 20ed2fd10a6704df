/*
 * Dialog click handler whose mode picks one of two launch paths. Both first set a launch timeout
 * of 30 and run the restore callback. Mode 0 tries to copy the first sorted backup from
 * Save_Backups under the save directory into Profiles and falls back to safe mode when no backup
 * exists or the copy throws; any other mode goes straight to safe mode. Each path past the
 * gameDataDir check ends in exactly one launchGame call.
 */
package dev.melnotra.internal;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.zenletra.launcher.R2DownloaderActivity;
import com.zenletra.launcher.R2DownloaderActivity.DownloaderCompanion;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RestoreCrashedClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the backup-restore path; any other value selects the direct safe-mode path.
     */
    public final int mode;
    public final R2DownloaderActivity activity;
    public final Function0 onRestore;

    public RestoreCrashedClickListener(R2DownloaderActivity r2DownloaderActivity, Function0 restoreModeAction, int i) {
        this.mode = i;
        this.activity = r2DownloaderActivity;
        this.onRestore = restoreModeAction;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int selectedMode = this.mode;
        Function0 restoreAction = this.onRestore;
        R2DownloaderActivity r2DownloaderActivity = this.activity;
        switch (selectedMode) {
            case 0:
                DownloaderCompanion downloaderCompanion = R2DownloaderActivity.Companion;
                Intrinsics.checkNotNullParameter(r2DownloaderActivity, "this$0");
                Intrinsics.checkNotNullParameter(restoreAction, "$restoreCrashedMode");
                // Timeout and callback run before any file work, so they apply on every outcome,
                // including each safe-mode fallback.
                r2DownloaderActivity.setLaunchTimeout(30L);
                restoreAction.invoke();
                List saveFiles = SaveGameManager.profileDirNames;
                File gameDataDir = r2DownloaderActivity.gameDataDir;
                // A missing gameDataDir throws here, so neither a restore nor a launch happens.
                if (gameDataDir == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gameDataDir");
                    throw null;
                }
                File file = new File(SaveGameManager.getGtaSaveDir(gameDataDir), "Save_Backups");
                if (file.exists() && file.isDirectory()) {
                    // File.listFiles returns null when the path cannot be listed; only entries
                    // accepted by SaveFileFilter with argument 7 are kept.
                    File[] listFiles = file.listFiles(new SaveFileFilter(7));
                    if (listFiles != null) {
                        IndexedComparator comparator = new IndexedComparator(7);
                        // Sorting is skipped for zero or one entry; otherwise the order set by
                        // IndexedComparator decides which backup ends up first and is restored.
                        if (listFiles.length != 0) {
                            listFiles = Arrays.copyOf(listFiles, listFiles.length);
                            Intrinsics.checkNotNullExpressionValue(listFiles, "copyOf(...)");
                            if (listFiles.length > 1) {
                                Arrays.sort(listFiles, comparator);
                            }
                        }
                        List backups = ArraysKt.toList(listFiles);
                        // An empty listing gives null, which leads to the no-backup fallback
                        // below.
                        File file2 = true ^ backups.isEmpty() ? (File) backups.get(0) : null;
                        if (file2 != null) {
                            File file3 = new File(SaveGameManager.getGtaSaveDir(gameDataDir), "Profiles");
                            // mkdirs returns false for an existing directory too, and its result
                            // is not checked; a real failure would surface as an exception from
                            // the copy.
                            file3.mkdirs();
                            try {
                                // Any exception from the copy is logged with its cause, then the
                                // same safe-mode launch as the no-backup cases runs.
                                DirectoryCopier.copy(file2, file3);
                                Log.i("SaveGameManager", "Restored backup from: " + file2.getName());
                            } catch (Exception e) {
                                Log.e("SaveGameManager", "Failed to restore backup: " + e.getMessage(), e);
                                Toast.makeText(r2DownloaderActivity, "Could not restore the save backup. Launching in Safe Mode...", Toast.LENGTH_LONG).show();
                                StartupWatchdog.enableSafeMode(r2DownloaderActivity);
                                r2DownloaderActivity.launchGame();
                                // Returning here skips the success toast and the second launch
                                // below.
                                return;
                            }
                        } else {
                            // Fallback for an empty listing; the two identical branches below
                            // handle a null listing and a missing or non-directory backup folder.
                            Toast.makeText(r2DownloaderActivity, "No previous save backup found. Launching in Safe Mode...", Toast.LENGTH_LONG).show();
                            StartupWatchdog.enableSafeMode(r2DownloaderActivity);
                            r2DownloaderActivity.launchGame();
                            return;
                        }
                    } else {
                        Toast.makeText(r2DownloaderActivity, "No previous save backup found. Launching in Safe Mode...", Toast.LENGTH_LONG).show();
                        StartupWatchdog.enableSafeMode(r2DownloaderActivity);
                        r2DownloaderActivity.launchGame();
                        return;
                    }
                } else {
                    Toast.makeText(r2DownloaderActivity, "No previous save backup found. Launching in Safe Mode...", Toast.LENGTH_LONG).show();
                    StartupWatchdog.enableSafeMode(r2DownloaderActivity);
                    r2DownloaderActivity.launchGame();
                    return;
                }
                // Reached only after a successful copy, and shows a short toast instead of a long one.
                Toast.makeText(r2DownloaderActivity, "Restored previous clean save game. Launching...", Toast.LENGTH_SHORT).show();
                r2DownloaderActivity.launchGame();
                return;
            default:
                DownloaderCompanion downloaderCompanion2 = R2DownloaderActivity.Companion;
                Intrinsics.checkNotNullParameter(r2DownloaderActivity, "this$0");
                Intrinsics.checkNotNullParameter(restoreAction, "$restoreCrashedMode");
                r2DownloaderActivity.setLaunchTimeout(30L);
                restoreAction.invoke();
                // Safe mode is enabled before launchGame, the same order used by every fallback in
                // mode 0.
                StartupWatchdog.enableSafeMode(r2DownloaderActivity);
                Toast.makeText(r2DownloaderActivity, "Safe Mode activated (540p, 3GB Heap). Launching...", Toast.LENGTH_SHORT).show();
                r2DownloaderActivity.launchGame();
                return;
        }
    }
}
