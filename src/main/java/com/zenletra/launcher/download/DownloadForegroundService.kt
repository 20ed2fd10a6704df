/*
 * Keeps a download alive as a foreground service that holds a partial wake lock and shows one
 * ongoing progress notification. Callers use the companion helpers. start and updateProgress both
 * send ACTION_START intents that carry a percentage and status text, and each one rebuilds and
 * reposts the notification. stop sends ACTION_STOP, which removes the notification and ends the
 * service. onCreate sets up the channel and wake lock once per service instance, onDestroy
 * releases the lock, and isRunning is true between the two.
 */
package com.zenletra.launcher.download

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.zenletra.launcher.R
import com.zenletra.launcher.R2DownloaderActivity

/**
 * Foreground service that keeps downloads alive when the app is moved to
 * background or the device becomes idle.
 */
class DownloadForegroundService : Service() {

    companion object {
        const val ACTION_START = "com.zenletra.launcher.ACTION_START_DOWNLOAD"
        const val ACTION_STOP = "com.zenletra.launcher.ACTION_STOP_DOWNLOAD"
        const val ACTION_PAUSE = "com.zenletra.launcher.ACTION_PAUSE_DOWNLOAD"
        const val ACTION_RESUME = "com.zenletra.launcher.ACTION_RESUME_DOWNLOAD"
        const val CHANNEL_ID = "gta5_story_downloader"
        const val NOTIFICATION_ID = 5555
        const val EXTRA_PROGRESS_PCT = "extra_progress_pct"
        const val EXTRA_STATUS_TEXT = "extra_status_text"

        /**
         * Set true at the end of onCreate and false in onDestroy. It is volatile so threads
         * outside the service read the latest value without locking.
         */
        @Volatile
        var isRunning: Boolean = false
            private set

        /**
         * A progress of -1 falls outside 0..100, so the bar is indeterminate, and the null status
         * falls back to the default text.
         */
        fun start(context: Context) = updateProgress(context, -1, null)

        fun updateProgress(context: Context, progress: Int, statusText: String?) {
            // startForegroundService lets this call succeed from the background. The service then
            // posts its notification through startForeground in onStartCommand.
            ContextCompat.startForegroundService(context, Intent(context, DownloadForegroundService::class.java)
                .setAction(ACTION_START).putExtra(EXTRA_PROGRESS_PCT, progress).putExtra(EXTRA_STATUS_TEXT, statusText))
        }

        fun stop(context: Context) {
            context.startService(Intent(context, DownloadForegroundService::class.java).setAction(ACTION_STOP))
        }
    }

    private var wakeLock: PowerManager.WakeLock? = null
    private lateinit var notificationManager: NotificationManager

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Create notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, "Game data download", NotificationManager.IMPORTANCE_LOW)
            channel.enableVibration(false)
            notificationManager.createNotificationChannel(channel)
        }

        // Acquire a partial wake lock (4-hour cap)
        try {
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "com.zenletra.launcher:DownloadWakeLock"
            ).apply {
                // 4 × 60 × 60 × 1000 = 14,400,000 ms, after which the lock releases itself even if
                // onDestroy never runs. Any failure here is ignored, and the service runs without
                // the lock.
                acquire(4 * 60 * 60 * 1000L)
            }
        } catch (_: Exception) {
        }

        isRunning = true
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
        try {
            // Releasing a lock that has already timed out or was never acquired would throw, so
            // isHeld is checked first.
            if (wakeLock?.isHeld == true) {
                wakeLock?.release()
            }
            wakeLock = null
        } catch (_: Exception) {
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, which is what the system sends when it restarts a sticky service, counts
        // as a start and gets default text with an indeterminate bar.
        val action = intent?.action ?: ACTION_START

        if (action == ACTION_STOP) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
            return START_NOT_STICKY
        }

        // Build/update the foreground notification
        val progress = intent?.getIntExtra(EXTRA_PROGRESS_PCT, -1) ?: -1
        val statusText = intent?.getStringExtra(EXTRA_STATUS_TEXT) ?: "Downloading Story Mode assets..."

        // Tap notification -> open the downloader activity
        val openIntent = Intent(this, R2DownloaderActivity::class.java).apply {
            this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across updates.
        // FLAG_IMMUTABLE is required when targeting Android 12 and later.
        val openPending = PendingIntent.getActivity(
            this,
            0,
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("Grand Theft Auto V - Story Mode")
            .setContentText(statusText)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(openPending)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(NotificationCompat.CATEGORY_PROGRESS)
            .apply {
                // Example: 42 gives a determinate bar at 42 of 100, while -1 or 150 gives an
                // indeterminate one.
                if (progress in 0..100) {
                    setProgress(100, progress, false)
                } else {
                    setProgress(0, 0, true) // indeterminate
                }
            }
            .build()

        // Reusing NOTIFICATION_ID replaces the notification in place, and setOnlyAlertOnce keeps
        // the repeated updates silent.
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)

        // The system recreates the service after killing it and delivers the null intent handled
        // above.
        return START_STICKY
    }
}
