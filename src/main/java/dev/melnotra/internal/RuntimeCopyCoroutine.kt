/*
 * Copies every asset under b into runtimeDir, then on the main thread either dismisses the dialog
 * and launches the game or shows an error. The completion marker is deleted first and written only
 * after all files are copied, so an interrupted copy leaves no marker.
 */
package dev.melnotra.internal

import android.app.AlertDialog
import android.util.Log
import android.widget.TextView
import com.zenletra.launcher.R
import com.zenletra.launcher.R2DownloaderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

internal suspend fun R2DownloaderActivity.copyRuntimeAndReport(
    runtimeDir: File,
    progressView: TextView,
    dialog: AlertDialog,
) {
    runCatching {
        val files = mutableListOf<String>()
        collectAssetFiles("b", files)
        // Throws inside runCatching, so an empty list ends up as an error status with this
        // message.
        require(files.isNotEmpty()) { "The app has no game runtime inside." }

        val marker = File(runtimeDir, ".runtime_complete")
        marker.delete()

        files.forEachIndexed { i, asset ->
            val out = File(runtimeDir, asset.removePrefix("b/"))
            out.parentFile?.mkdirs()
            // Writing to a .part file and then renaming means a partly written file never sits at
            // the final path. A failed rename deletes the target and retries once.
            val tmp = File("${out.path}.part")
            assets.open(asset).use { input ->
                tmp.outputStream().use { output -> input.copyTo(output, bufferSize = 64 * 1024) }
            }
            if (!tmp.renameTo(out)) {
                out.delete()
                if (!tmp.renameTo(out)) throw IOException("Could not write ${out.path}")
            }
            // Report progress every 100 files and on the last one
            if (i % 100 == 0 || i == files.lastIndex) {
                withContext(Dispatchers.Main) { progressView.text = "${i + 1}/${files.size}" }
            }
        }

        // If the wasm can't be read, that copied file is removed before the marker is written.
        if (!canReadGameWasm()) {
            File(runtimeDir, "8b0b5899ed/game.wasm").delete()
        }
        marker.writeText(appVersionStamp)
        Log.i("R2Downloader", "Engine b/ runtime copied: ${files.size} files")
    }.also {
        withContext(Dispatchers.Main) {
            if (it.isSuccess) {
                dialog.dismiss()
                showStatus(R.string.r2_download_success, false)
                launchGame()
            } else {
                showStatus(getString(R.string.r2_copy_error, it.exceptionOrNull()?.message ?: ""), false)
            }
        }
    }
}
