/*
 * Downloads a data set split into chunks, as listed in a JSON manifest at a mirror base URL, and
 * extracts each chunk into the activity's game data folder. run() works through the manifest's
 * chunks in order. It skips any chunk whose completion preference is already set. For each
 * remaining chunk it checks free space and, if required, the network type, then downloads with up
 * to three attempts, extracts, deletes the temporary file and records completion. UI updates are
 * switched to the main thread, while network and file work stay in the caller's context. Because
 * completion is stored per chunk, a later run resumes after the last finished chunk, and any
 * failure other than cancellation stops the foreground service and shows the error.
 */
package dev.melnotra.internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.zenletra.launcher.R2DownloaderActivity
import com.zenletra.launcher.download.DownloadForegroundService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject
import java.io.File

class DataDownloadCoroutine(
    private val baseDir: String,
    private val activity: R2DownloaderActivity,
    private val useWifiOnly: Boolean
) {
    suspend fun run() {
        try {
            withContext(Dispatchers.Main) {
                activity.showConnecting()
            }

            val manifestUrl = "$baseDir/r2_manifest.json"
            val request = Request.Builder().url(manifestUrl).build()
            // execute() is a blocking OkHttp call, so run() must be called from a coroutine that
            // is not on the main thread.
            val response = activity.httpClient.newCall(request).execute()
            if (response.code !in 200..299) {
                response.close()
                throw Exception("Failed to reach mirror (HTTP ${response.code}) at $manifestUrl")
            }
            val bodyText = response.body?.string() ?: throw Exception("Empty manifest body")
            val manifestJson = JSONObject(bodyText)
            val chunks = manifestJson.getJSONArray("chunks")
            val chunkCount = chunks.length()
            // When the manifest has no totalSize, a fixed default is used; the value only feeds
            // progress figures and the storage message.
            val totalSize = manifestJson.optLong("totalSize", 20945061654L)
            var completedSize = 0L

            var idx = 0
            while (idx < chunkCount) {
                // Wait while the user has paused the download
                while (activity.isPaused && currentCoroutineContext().isActive) {
                    delay(500)
                }
                // On cancellation, run() returns here without reporting completion or an error.
                if (!currentCoroutineContext().isActive) return

                val chunkObj = chunks.getJSONObject(idx)
                val chunkId = chunkObj.getInt("id")
                val fileName = chunkObj.getString("filename")
                // This size drives the free-space check and the progress figures, and it is passed
                // to the download; a fixed default applies when the manifest omits it.
                val size = chunkObj.optLong("uncompressedSize", 2_147_483_648L)

                val markerName = "chunk_${chunkId}_completed"
                val localPrefs = activity.prefs

                // Skipped chunks still add their size, so progress resumes correctly: with chunks
                // of 100 and 200 bytes and the first already marked, completedSize is 100 before
                // the second chunk starts.
                if (localPrefs.getBoolean(markerName, false)) {
                    completedSize += size
                    idx++
                } else {
                    val gamesDir = activity.gameDataDir
                    // Only the chunk's uncompressed size is compared with the usable space under
                    // gameDataDir.
                    if (!hasEnoughSpace(gamesDir, size)) {
                        withContext(Dispatchers.Main) {
                            activity.showInsufficientStorage(totalSize)
                        }
                        throw Exception("Insufficient storage to download and extract Part $chunkId. Please free up space.")
                    }

                    if (useWifiOnly) {
                        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                        val activeNet = cm?.activeNetwork
                        val actCap = activeNet?.let { cm?.getNetworkCapabilities(it) }
                        // Ethernet counts as Wi-Fi here, while having no active network or no
                        // capabilities counts as not on Wi-Fi; the exception ends the whole run
                        // through the outer catch.
                        val onWiFi = actCap != null && (actCap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || actCap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                        if (!onWiFi) {
                            throw Exception("Wi-Fi disconnected. Download paused to protect cellular data.")
                        }
                    }

                    withContext(Dispatchers.Main) {
                        activity.showChunkDownloading(chunkId, chunkCount, fileName, completedSize, totalSize)
                    }

                    val chunkUrl = "$baseDir/$fileName"
                    val tempDir = activity.tempDownloadDir
                    val tempDownloadFile = File(tempDir, fileName)
                    // The paths are compared after canonicalising, so a manifest file name such as
                    // "../x" that resolves outside the temp directory is rejected before anything
                    // is written.
                    if (!isInsideDir(File(tempDir, "."), tempDownloadFile)) {
                        throw Exception("Invalid chunk file name for Part $chunkId: $fileName")
                    }

                    // Up to three attempts, waiting longer before each retry
                    var attempt = 0
                    var downloaded = false
                    // Before attempt 2 the wait is 4 s and before attempt 3 it is 6 s (attempt
                    // times 2000 ms).
                    while (attempt < 3 && !downloaded) {
                        if (!currentCoroutineContext().isActive) break
                        attempt++
                        try {
                            if (attempt > 1) {
                                withContext(Dispatchers.Main) {
                                    activity.showRetrying(chunkId, attempt, completedSize, totalSize)
                                }
                                delay(attempt * 2000L)
                            }
                            activity.downloadChunkWithResume(chunkUrl, tempDownloadFile, completedSize, totalSize, size, chunkId, chunkCount)
                            downloaded = true
                        } catch (e: Exception) {
                            Log.w("R2Downloader", "Chunk $chunkId download attempt $attempt failed: ${e.message}")
                            // The error is thrown only after the third failure or once the
                            // coroutine is cancelled; earlier failures are logged and retried.
                            if (attempt >= 3 || !currentCoroutineContext().isActive) {
                                throw e
                            }
                        }
                    }

                    withContext(Dispatchers.Main) {
                        activity.showExtracting(chunkId, chunkCount, completedSize, totalSize)
                    }

                    val dataFolder = File(activity.gameDataDir, "data")

                    if (!dataFolder.exists()) dataFolder.mkdirs()

                    activity.unzipChunk(tempDownloadFile, dataFolder)

                    if (tempDownloadFile.exists()) tempDownloadFile.delete()

                    // The marker is stored only after extraction and temp-file deletion, so an
                    // interruption before this point makes the next run redo the chunk; apply()
                    // writes asynchronously.
                    activity.prefs.edit().putBoolean(markerName, true).apply()

                    try {
                        File(activity.gameDataDir, ".chunk_${chunkId}_completed").createNewFile()
                    } catch (e: Exception) {
                        // The marker file is only a secondary record; the preference already holds the state
                    }

                    completedSize += size
                    // For example, 5,000,000,000 of 20,000,000,000 bytes gives 25; coerceIn caps
                    // the value when the summed chunk sizes exceed totalSize.
                    val progress = (completedSize.toDouble() / totalSize * 100).toInt().coerceIn(0, 100)
                    withContext(Dispatchers.Main) {
                        activity.updateProgress(progress)
                    }

                    idx++
                }
            }

            val completeFlag = File(activity.gameDataDir, ".download_complete_100")
            try {
                completeFlag.writeText("GTA5_WEBASSEMBLY_ALL_CHUNKS_VERIFIED_100_PERCENT")
            } catch (e: Exception) {
                Log.e("R2Downloader", "Failed to write completion stamp", e)
            }
            // commit() writes synchronously, so the flag is stored before the service stops and
            // completion is shown.
            activity.prefs.edit().putBoolean("gta5_all_chunks_verified_100", true).commit()
            DownloadForegroundService.stop(activity)
            withContext(Dispatchers.Main) {
                activity.showDownloadComplete()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("R2Downloader", "Download error", e)
            DownloadForegroundService.stop(activity)
            withContext(Dispatchers.Main) {
                activity.showDownloadError(e)
            }
        }
    }

    /**
     * java.io.File.usableSpace returns 0 for a path that does not exist, which makes this check
     * fail.
     */
    private fun hasEnoughSpace(dir: File, bytes: Long): Boolean = dir.usableSpace >= bytes

    private fun isInsideDir(base: File, target: File): Boolean {
        val basePath = base.canonicalPath
        val targetPath = target.canonicalPath
        // The separator is appended so that a sibling directory whose name merely starts with the
        // base name does not pass, and so the base itself does not count as inside.
        return targetPath.startsWith(basePath + File.separator)
    }
}
