/*
 * Downloads one chunk file over HTTP, resuming from the bytes already on disk, and reports overall
 * progress to the downloader activity. It sends a Range request from the file's current length,
 * then appends on a 206 or rewrites the file on any other success, streaming the body through a
 * 256 KB buffer. Roughly every 500 ms it turns the bytes written into a speed, an overall
 * percentage and an ETA, and posts them on the main thread. The loop waits while activity.isPaused
 * is set and stops once the coroutine is cancelled; the finally block flushes and closes the file
 * and stream however the loop ends.
 */
package dev.melnotra.internal

import android.os.SystemClock
import com.zenletra.launcher.R2DownloaderActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream

suspend fun CoroutineScope.downloadChunk(
    activity: R2DownloaderActivity,
    url: String,
    file: File,
    baseOffset: Long,
    rangeLength: Long,
    totalSize: Long,
    chunkIndex: Int,
    chunkCount: Int
) {
    // The existing file length is the resume point. A missing file gives 0, which sends a plain
    // request for the whole chunk.
    var downloaded = if (file.exists()) file.length() else 0L
    val requestBuilder = Request.Builder().url(url)
    if (downloaded > 0L) {
        requestBuilder.addHeader("Range", "bytes=$downloaded-")
    }
    
    // execute blocks the calling thread, so this must run off the main thread.
    val response = activity.httpClient.newCall(requestBuilder.build()).execute()
    // 416: the range starts at the end of the resource, so the file on disk is already whole
    if (response.code == 416) return response.close()
    if (response.code !in 200..299 && response.code != 206) {
        response.close()
        throw Exception("Failed chunk download: HTTP ${response.code}")
    }
    
    val body = response.body ?: throw Exception("Empty chunk response body")
    // Example: 30 MB on disk plus a 206 with a Content-Length of 70 MB gives 100 MB expected for
    // the whole chunk. An unknown length (-1) still goes into this sum but is never used below.
    val expectedChunkBytes = if (response.code == 206) {
        downloaded + body.contentLength()
    } else {
        body.contentLength()
    }
    if (response.code != 206) {
        // Server ignored the Range header; the file is rewritten from the start
        downloaded = 0L
    }
    
    val buffer = ByteArray(256 * 1024)
    // Appends only on a 206; a 200 truncates the file, which matches downloaded being reset to 0.
    val fos = FileOutputStream(file, response.code == 206)
    val inputStream = body.byteStream()
    
    var lastTime = SystemClock.elapsedRealtime()
    var speedBase = downloaded
    
    try {
        var read = inputStream.read(buffer)
        while (read != -1) {
            // Hold the already-read buffer until the download is resumed
            if (activity.isPaused && isActive) {
                delay(500)
                continue
            }
            if (!isActive) break
            fos.write(buffer, 0, read)
            downloaded += read
            
            val now = SystemClock.elapsedRealtime()
            val elapsedMs = now - lastTime
            if (elapsedMs >= 500L) {
                val bytesDelta = downloaded - speedBase
                // Example: 5 MB written over 1,000 ms gives 5,242,880 B/s, which becomes 5.0 in
                // speedMbps.
                val speedBps = bytesDelta / (elapsedMs / 1000.0)
                val speedMbps = speedBps / (1024.0 * 1024.0)
                
                // Multiplying before dividing keeps integer precision: with rangeLength 200 MB and
                // half the chunk done, this gives baseOffset + 100 MB.
                // Without a Content-Length the chunk's share is unknown and the total stays at baseOffset.
                val totalDownloadedBytes = baseOffset + if (body.contentLength() > 0) rangeLength * downloaded / expectedChunkBytes else 0L
                val progressPct = (totalDownloadedBytes.toDouble() / totalSize.toDouble() * 100.0).toInt().coerceIn(0, 100)
                val remainingBytes = (totalSize - totalDownloadedBytes).coerceAtLeast(0L)
                // remainingBytes is clamped at 0, and a zero speed gives an ETA of 0 instead of
                // dividing by zero.
                val etaSeconds = if (speedBps > 0) (remainingBytes / speedBps).toLong() else 0L
                val etaStr = activity.formatEta(etaSeconds)
                
                // Runs updateDownloadProgress on the main thread and suspends the read loop until
                // it returns.
                withContext(Dispatchers.Main) {
                    activity.updateDownloadProgress(
                        progressPct, chunkIndex, chunkCount, speedMbps,
                        totalDownloadedBytes.toDouble() / (1024.0 * 1024.0 * 1024.0),
                        totalSize.toDouble() / (1024.0 * 1024.0 * 1024.0),
                        etaStr
                    )
                }
                
                lastTime = now
                speedBase = downloaded
            }
            read = inputStream.read(buffer)
        }
    } finally {
        fos.flush()
        fos.close()
        inputStream.close()
    }
}
