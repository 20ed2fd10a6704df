/*
 * A launcher activity that shows the menu, plays an intro video and menu music, downloads game
 * data from a mirror set by the user, and starts the game screen. onCreate binds the views, gives
 * each one a numbered ButtonClickListener and starts the intro. dismissSplash ends the intro and
 * starts the music. The play button does one of these: toggles pause on a running download, opens
 * a battery warning, copies the runtime once per app version, or calls launchGame. Preferences
 * hold the music, mirror, lobby, name, graphics and crash-count settings. The download code
 * reports back through the suspend show and update methods, which switch to the main dispatcher.
 */
package com.zenletra.launcher

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.lifecycleScope
import com.zenletra.launcher.download.DownloadForegroundService
import com.zenletra.launcher.driver.DriverInstaller
import dev.melnotra.DeviceProfiler
import dev.melnotra.GameActivity
import dev.melnotra.internal.ActionClickListener
import dev.melnotra.internal.ActivityBinding
import dev.melnotra.internal.ButtonClickListener
import dev.melnotra.internal.DataDownloadCoroutine
import dev.melnotra.internal.DownloadCompletionListener
import dev.melnotra.internal.DownloadProgressCoroutine
import dev.melnotra.internal.DownloaderActionRunnable
import dev.melnotra.internal.DrawableIds
import dev.melnotra.internal.GameMode
import dev.melnotra.internal.LayoutIds
import dev.melnotra.internal.MediaErrorListener
import dev.melnotra.internal.ProgressUpdateContinuation
import dev.melnotra.internal.RestoreCrashedClickListener
import dev.melnotra.internal.ResultSupplier
import dev.melnotra.internal.RetryNotificationLambda
import dev.melnotra.internal.SaveGameManager
import dev.melnotra.internal.StorageDialogClickListener
import dev.melnotra.internal.ViewIds
import dev.melnotra.internal.ViewTouchListener
import dev.melnotra.internal.ZipExtractionCoroutine
import dev.melnotra.internal.copyRuntimeAndReport
import dev.melnotra.internal.downloadChunk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONObject
import java.io.File
import kotlin.jvm.internal.Ref

/** The launcher: main menu with the intro, the game data download and the start of the game. */
class R2DownloaderActivity : AppCompatActivity() {

    // Menu
    lateinit var binding: ActivityBinding
    lateinit var prefs: SharedPreferences
    /**
     * Set in onCreate under the external files dir, or under filesDir when getExternalFilesDir
     * returns null.
     */
    lateinit var gameDataDir: File
    /**
     * showGameMode makes only the matching card visible and highlights the matching tab.
     */
    @JvmField var gameMode: GameMode = GameMode.STORY
    /**
     * True from playIntro until dismissSplash. Meanwhile onResume leaves the menu music off.
     */
    @JvmField var splashShown = false
    /**
     * The intro player. It gets its surface from the texture listener and is released in
     * onDestroy.
     */
    @JvmField var preLaunchPlayer: MediaPlayer? = null
    /**
     * Created on demand by startMenuMusic. It is paused rather than released until onDestroy.
     */
    private var menuPlayer: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = getSharedPreferences("gta5_launcher_prefs", MODE_PRIVATE)
        gameDataDir = File(getExternalFilesDir(null) ?: filesDir, "game_data")
        setUpMirrorGesture()
        // Each ButtonClickListener gets this activity and a number that picks which action it
        // performs.
        binding.layoutIntroOverlay.setOnClickListener(ButtonClickListener(this, 0))
        binding.btnResumeStory.setOnClickListener(ButtonClickListener(this, 1))
        binding.btnSettings.setOnClickListener(ButtonClickListener(this, 2))
        binding.btnQuit.setOnClickListener(ButtonClickListener(this, 3))
        binding.btnToggleMusic.setOnClickListener(ButtonClickListener(this, 4))
        binding.cardOnlineLobby.setOnClickListener(ButtonClickListener(this, 5))
        binding.txtOnlineFriendsSub.setOnClickListener(ButtonClickListener(this, 7))
        binding.tabStory.setOnClickListener(ButtonClickListener(this, 8))
        binding.tabOnline.setOnClickListener(ButtonClickListener(this, 9))
        binding.tabSandbox.setOnClickListener(ButtonClickListener(this, 10))
        binding.cardStoryBottomSlot.setOnClickListener(ButtonClickListener(this, 13))
        // The tab, online texts and music label start from the default mode and the stored
        // preferences.
        showGameMode()
        showOnlineInfo()
        updateMusicButton()
        binding.cardOnlineFriends.setOnClickListener(ButtonClickListener(this, 6))
        binding.cardStoryAchievements.setOnClickListener(ButtonClickListener(this, 12))
        playIntro()
        // The crash check runs after the intro has started, and its dialog cannot be cancelled.
        checkStartupCrash()
    }

    /** Plays the intro over the menu; completion, an error or a tap ends it through dismissSplash. */
    private fun playIntro() {
        splashShown = true
        // MediaPlayer.create returns null when the resource cannot be prepared, and the splash
        // then ends at once.
        val player = MediaPlayer.create(this, R.raw.intro)
        if (player == null) {
            dismissSplash()
            return
        }
        preLaunchPlayer = player
        player.setOnCompletionListener(DownloadCompletionListener(this))
        player.setOnErrorListener(MediaErrorListener(this))
        // The player gets its Surface only once the texture is available, which may come after
        // player.start below.
        binding.textureIntro.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                preLaunchPlayer?.setSurface(Surface(texture))
            }

            override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

            // Returning true lets the TextureView release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture) = true

            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
        }
        player.start()
    }

    fun dismissSplash() {
        splashShown = false
        // Action 1 runs synchronously here, before the menu music starts.
        DownloaderActionRunnable(this, 1).run()
        startMenuMusic()
    }

    fun setGameMode(mode: GameMode) {
        gameMode = mode
        showGameMode()
        // Picking the online tab also opens a coming-soon dialog, which its close button
        // dismisses.
        if (mode == GameMode.ONLINE) {
            val dialog = Dialog(this)
            dialog.setContentView(LayoutIds.dialog_online_coming_soon)
            dialog.findViewById<View>(ViewIds.btnCloseComingSoon).setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
    }

    private fun showGameMode() {
        binding.cardStoryMode.visibility = if (gameMode == GameMode.STORY) View.VISIBLE else View.GONE
        binding.cardOnlineMode.visibility = if (gameMode == GameMode.ONLINE) View.VISIBLE else View.GONE
        binding.cardSandboxMode.visibility = if (gameMode == GameMode.SANDBOX) View.VISIBLE else View.GONE
        binding.tabStory.setBackgroundResource(tabBackground(GameMode.STORY))
        binding.tabOnline.setBackgroundResource(tabBackground(GameMode.ONLINE))
        binding.tabSandbox.setBackgroundResource(tabBackground(GameMode.SANDBOX))
    }

    /**
     * The selected drawable for the active mode, and the normal drawable for the other two tabs.
     */
    private fun tabBackground(mode: GameMode) =
        if (gameMode == mode) DrawableIds.bg_segmented_btn_selected else DrawableIds.bg_segmented_btn_normal

    /**
     * Stored in preferences, where empty means the public lobby. Every assignment saves the code
     * and refreshes the online texts.
     */
    var lobbyCode: String
        get() = prefs.getString("lobby_code", "") ?: ""
        set(value) {
            prefs.edit().putString("lobby_code", value).apply()
            showOnlineInfo()
        }

    /**
     * Stored in preferences with a fixed default name. Every assignment saves it and refreshes the
     * online texts.
     */
    var playerName: String
        get() = prefs.getString("player_name", "Michael") ?: "Michael"
        set(value) {
            prefs.edit().putString("player_name", value).apply()
            showOnlineInfo()
        }

    private fun showOnlineInfo() {
        val code = lobbyCode
        // An empty code picks the public lobby text. A code such as AB12 is formatted into the
        // private lobby string.
        val lobby = if (code.isEmpty()) getString(R.string.menu_public_lobby) else getString(R.string.menu_private_lobby, code)
        binding.cardOnlineLobby.text = getString(R.string.menu_online_lobby) + "\n" + lobby
        binding.txtOnlineFriendsSub.text = getString(R.string.menu_player_name, playerName)
    }

    fun toggleMute() {
        // Flips the stored flag, which defaults to on, and writes it back asynchronously with
        // apply.
        val enabled = !prefs.getBoolean("menu_music_enabled", true)
        prefs.edit().putBoolean("menu_music_enabled", enabled).apply()
        vibrate(20L)
        // Pause rather than release, so switching the music back on resumes the same player.
        if (enabled) startMenuMusic() else menuPlayer?.pause()
        updateMusicButton()
    }

    private fun updateMusicButton() {
        val enabled = prefs.getBoolean("menu_music_enabled", true)
        binding.btnToggleMusic.setText(if (enabled) R.string.menu_music_on else R.string.menu_music_off)
    }

    private fun startMenuMusic() {
        if (!prefs.getBoolean("menu_music_enabled", true)) return
        // Reuses the existing player. Otherwise it creates a looping one, and returns quietly if
        // creation fails.
        val player = menuPlayer ?: MediaPlayer.create(this, R.raw.menu_music)?.also {
            it.isLooping = true
            menuPlayer = it
        } ?: return
        // The stored volume is a percentage. For example, 60 becomes 0.6 on both channels, and the
        // default 100 is full volume.
        val volume = prefs.getInt("menu_music_volume", 100) / 100f
        player.setVolume(volume, volume)
        // Calling this while the music is playing only changes the volume.
        if (!player.isPlaying) player.start()
    }

    fun vibrate(ms: Long) {
        // With no vibrator service or no vibrator hardware, nothing happens.
        val vibrator = getSystemService(Vibrator::class.java) ?: return
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    override fun onResume() {
        super.onResume()
        updateMusicButton()
        // While the intro plays, the music waits for dismissSplash to start it.
        if (!splashShown) startMenuMusic()
    }

    override fun onPause() {
        super.onPause()
        menuPlayer?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both players are released and cleared, so nothing after destroy touches a released
        // player.
        preLaunchPlayer?.release()
        preLaunchPlayer = null
        menuPlayer?.release()
        menuPlayer = null
    }


    fun onPlayClicked() {
        if (!isGameDataComplete()) {
            // While data is incomplete and a download job is active, the button toggles the
            // volatile isPaused flag and its own label.
            if (downloadJob?.isActive == true) {
                isPaused = !isPaused
                binding.btnResumeStory.setText(if (isPaused) R.string.resume else R.string.pause)
                return
            }
            // With no active download, the battery warning dialog comes first.
            showBatteryWarning()
            return
        }
        // Data complete: copy the engine runtime once per app version, then launch
        val runtimeDir = File(gameDataDir, "b")
        val marker = File(runtimeDir, ".runtime_complete")
        // The marker must hold the current appVersionStamp. A missing file or any other content
        // sends the flow to a fresh runtime copy.
        if (marker.isFile && marker.readText() == appVersionStamp) {
            launchGame()
            return
        }
        val progressView = TextView(this)
        progressView.setPadding(48, 32, 48, 32)
        val dialog = AlertDialog.Builder(this).setTitle("Preparing the game").setView(progressView).show()
        // The copy runs on the IO dispatcher in lifecycleScope and reports into the dialog's text
        // view.
        lifecycleScope.launch(Dispatchers.IO) { copyRuntimeAndReport(runtimeDir, progressView, dialog) }
    }

    // Play: runtime copy and launch, crash recovery
    var launchTimeout = 0L

    /**
     * For example, versionName 1.4 with versionCode 27 gives 1.4-27. The stamp is compared with
     * the runtime marker and written into the start-up sentinel.
     */
    val appVersionStamp: String
        get() = packageManager.getPackageInfo(packageName, 0).let { "${it.versionName}-${PackageInfoCompat.getLongVersionCode(it)}" }

    /**
     * A depth-first walk of the APK assets, where a path that lists no children is added as a
     * file. For example, b with child x.bin adds b/x.bin.
     */
    fun collectAssetFiles(path: String, out: MutableList<String>) {
        val children = assets.list(path).orEmpty()
        if (children.isEmpty()) out.add(path) else children.forEach { collectAssetFiles("$path/$it", out) }
    }

    /**
     * True only when the asset opens and its first read is not end-of-stream. A missing asset, any
     * exception or an empty file gives false.
     */
    fun canReadGameWasm(): Boolean =
        runCatching { assets.open("b/8b0b5899ed/game.wasm").use { it.read() >= 0 } }.getOrDefault(false)

    fun showStatus(resId: Int, showProgress: Boolean) = showStatus(getString(resId), showProgress)

    fun showStatus(text: String, showProgress: Boolean) {
        binding.statusText.text = text
        binding.statusText.visibility = View.VISIBLE
        binding.progressBar.visibility = if (showProgress) View.VISIBLE else View.GONE
    }

    /** Launch preparations (save mirror, settings file and config.json, driver and start-up sentinels), then the game screen; the save backup waits for its first frame. */
    fun launchGame() {
        SaveGameManager.ensureProfileSettingsAndMirror(this, gameDataDir)
        val detected = DeviceProfiler.detectOptimalProfile(this)
        // Without a stored preset mode, the detected profile is used unchanged. Otherwise each
        // stored value replaces its detected one, while the tier and both LOD biases stay as
        // detected and two fields are passed as 0.
        val profile = if (!prefs.contains("graphics_preset_mode")) detected else DeviceProfiler.GraphicsProfile(
            detected.tier, prefs.getFloat("graphics_custom_scale", detected.scale),
            prefs.getBoolean("graphics_phone_graphics", detected.phoneGraphics), prefs.getBoolean("graphics_phone_lod", detected.phoneLod),
            prefs.getInt("graphics_fps_limit", detected.fpsLimit), prefs.getInt("graphics_heap_gb", detected.androidHeapGb),
            0, 0, detected.pedLodBias, detected.vehicleLodBias)
        val metrics = resources.displayMetrics
        // The longer side goes first. For example, a 1080×2400 portrait screen is passed as 2400
        // and 1080.
        DeviceProfiler.writeSettingsXml(gameDataDir, profile, maxOf(metrics.widthPixels, metrics.heightPixels), minOf(metrics.widthPixels, metrics.heightPixels))
        val configFile = File(gameDataDir, "config.json")
        // An existing config.json keeps its other keys. Only the five profile values are
        // overwritten, and the file is saved with a two-space indent.
        val config = if (configFile.exists()) JSONObject(configFile.readText()) else DeviceProfiler.createConfigJson(this, gameDataDir.absolutePath, profile)
        configFile.writeText(config.put("scale", profile.scale).put("phone_graphics", profile.phoneGraphics).put("phone_lod", profile.phoneLod)
            .put("fps_limit", profile.fpsLimit).put("android_heap_gb", profile.androidHeapGb).toString(2))
        // The previous driver trial is checked for recovery before this launch marks a new one.
        DriverInstaller.INSTANCE.checkAndRecoverDriverTrying(this)
        DriverInstaller.INSTANCE.markDriverTrying(this)
        // Written before startActivity, so the file still exists if the launch dies at any later
        // point.
        File(filesDir, ".startup_launching").writeText(appVersionStamp)
        // Counts attempted launches, for example 2 becomes 3 with this one.
        prefs.edit().putInt("startup_crash_count", prefs.getInt("startup_crash_count", 0) + 1).apply()
        menuPlayer?.pause()
        startActivity(Intent(this, GameActivity::class.java)
            .putExtra(GameActivity.EXTRA_PLAYER_NAME, playerName)
            .putExtra(GameActivity.EXTRA_LOBBY_CODE, lobbyCode)
            .putExtra(GameActivity.EXTRA_DATA_DIR, gameDataDir.absolutePath))
    }

    /** A launch that died before the game's first frame left its sentinel: offer a save restore or safe mode. */
    fun checkStartupCrash() {
        val sentinel = File(filesDir, ".startup_launching")
        if (!sentinel.exists()) return
        // Both buttons get this lambda. Once a listener calls it, it deletes the sentinel so the
        // next start shows no dialog, and it returns Unit to fit the function type.
        val restoreCrashedMode = { sentinel.delete(); Unit }
        AlertDialog.Builder(this)
            .setTitle("The game closed during its last start")
            .setMessage("Restore the newest save backup, or start in safe mode (540p, 3GB heap, system driver)?")
            .setPositiveButton("Restore save", RestoreCrashedClickListener(this, restoreCrashedMode, 0))
            .setNegativeButton("Safe mode", RestoreCrashedClickListener(this, restoreCrashedMode, 1))
            .setCancelable(false)
            .show()
    }

    // Game data download and mirror settings
    @Volatile
    @JvmField
    var isPaused = false
    /**
     * A single OkHttpClient, so its connection pool is reused by every request made through it.
     */
    val httpClient = OkHttpClient()
    /**
     * A sibling of the game data folder. Each read of this property creates the folder if it is
     * missing.
     */
    val tempDownloadDir: File get() = File(gameDataDir.parentFile, "download_temp").apply { mkdirs() }
    /**
     * Set by startDownload. onPlayClicked uses its isActive to choose between toggling pause and
     * starting a new download.
     */
    private var downloadJob: Job? = null

    /** The completeness test of MainActivity's launch guard: the markers, else the extracted data's size. */
    fun isGameDataComplete(): Boolean {
        // Fast path: the verified flag, a non-empty completion marker, and chunks 1 to 8 each
        // marked done by a flag or a marker file.
        if (prefs.getBoolean("gta5_all_chunks_verified_100", false) && File(gameDataDir, ".download_complete_100").length() > 0 &&
            (1..8).all { prefs.getBoolean("chunk_${it}_completed", false) || File(gameDataDir, ".chunk_${it}_completed").exists() }) return true
        val dataDir = File(gameDataDir, "data")
        // If neither the top manifest.json nor data/manifest.json is over 1000 bytes, the data is
        // not complete.
        if (File(gameDataDir, "manifest.json").length() <= 1000 && File(dataDir, "manifest.json").length() <= 1000) return false
        // A data folder with more than 10 entries is taken as the extracted tree; otherwise the
        // top folder is used.
        val workingDir = if ((dataDir.listFiles()?.size ?: 0) > 10) dataDir else gameDataDir
        // Sums sizes only one level deep: direct files plus the files inside each direct
        // subfolder. A listing that fails counts as 0.
        val size = workingDir.listFiles()?.sumOf { f -> if (f.isFile) f.length() else f.listFiles()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L } ?: 0L
        // The threshold is 18,000,000,000 bytes, about 16.8 GiB.
        return size >= 18_000_000_000L
    }

    private fun showBatteryWarning() {
        val view = layoutInflater.inflate(R.layout.dialog_battery_warning, null)
        val dialog = AlertDialog.Builder(this).setView(view).create()
        // Proceed hands the dialog and a ResultSupplier with action 2 to an ActionClickListener
        // with action 1. Cancel only dismisses.
        view.findViewById<View>(R.id.btnProceedBattery).setOnClickListener(ActionClickListener(this, dialog, ResultSupplier(this, 2), 1))
        view.findViewById<View>(R.id.btnCancelBattery).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    fun startDownload() {
        // Trailing slashes are stripped, so base/ and base// both become base.
        val mirror = prefs.getString(MIRROR_URL_KEY, "").orEmpty().trimEnd('/')
        // With no mirror, only the status text changes, and neither the service nor the job
        // starts.
        if (mirror.isEmpty()) {
            binding.statusText.text = "No download mirror set: long-press this line to set one"
            return
        }
        gameDataDir.mkdirs()
        isPaused = false
        binding.btnResumeStory.setText(R.string.pause)
        DownloadForegroundService.start(this)
        val wifiOnly = prefs.getBoolean("wifi_only_download", true)
        // Runs on IO in lifecycleScope, so the job is cancelled when the activity is destroyed.
        // Keeping the job lets onPlayClicked check whether it is still active.
        downloadJob = lifecycleScope.launch(Dispatchers.IO) { DataDownloadCoroutine(mirror, this@R2DownloaderActivity, wifiOnly).run() }
    }

    /**
     * Works exactly like a fresh start: clears the pause flag and launches a new job.
     */
    fun retryDownload() = startDownload()

    /** A long press on the status line opens the mirror settings. */
    private fun setUpMirrorGesture() {
        val detector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) = showMirrorSettings()
        })
        // ViewTouchListener gets the detector and action number 2.
        binding.statusText.setOnTouchListener(ViewTouchListener(detector, 2))
    }

    fun showMirrorSettings() {
        val view = layoutInflater.inflate(R.layout.dialog_mirror_settings, null)
        val dialog = AlertDialog.Builder(this).setView(view).create()
        val url = prefs.getString(MIRROR_URL_KEY, "").orEmpty()
        view.findViewById<TextView>(R.id.tvMaskedUrl).text =
            if (url.length <= 14) url.ifEmpty { "No mirror set" } else url.take(10) + "•".repeat(url.length - 14) + url.takeLast(4)
        val urlField = view.findViewById<EditText>(R.id.etMirrorUrl)
        val wifiBox = view.findViewById<CheckBox>(R.id.cbWifiOnly)
        wifiBox.isChecked = prefs.getBoolean("wifi_only_download", true)
        view.findViewById<View>(R.id.btnDialogSave).setOnClickListener {
            val editor = prefs.edit().putBoolean("wifi_only_download", wifiBox.isChecked)
            // A blank field keeps the stored mirror, while the Wi-Fi box is saved in every case.
            if (urlField.text.isNotBlank()) editor.putString(MIRROR_URL_KEY, urlField.text.toString().trim())
            editor.apply()
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.btnDialogCancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    fun showConnecting() = binding.statusText.setText(R.string.connecting)

    fun showInsufficientStorage(required: Long) {
        val available = gameDataDir.usableSpace
        val view = layoutInflater.inflate(R.layout.dialog_insufficient_storage, null)
        val dialog = AlertDialog.Builder(this).setView(view).create()
        view.findViewById<TextView>(R.id.txtStorageRequired).text = "Required: ${gb(required)}"
        view.findViewById<TextView>(R.id.txtStorageAvailable).text = "Available: ${gb(available)}"
        // The shortage is clamped at zero when enough space is already free.
        view.findViewById<TextView>(R.id.txtStorageShortage).text = "Free at least ${gb((required - available).coerceAtLeast(0L))} more"
        view.findViewById<View>(R.id.btnFreeSpace).setOnClickListener(StorageDialogClickListener(this, dialog, 0))
        view.findViewById<View>(R.id.btnRetryStorage).setOnClickListener(StorageDialogClickListener(this, dialog, 1))
        view.findViewById<View>(R.id.btnCancelStorage).setOnClickListener(StorageDialogClickListener(this, dialog, 2))
        dialog.show()
    }

    /**
     * Uses binary gigabytes, for example 3,221,225,472 bytes gives 3.00 GB. The decimal separator
     * follows the default locale.
     */
    private fun gb(bytes: Long) = "%.2f GB".format(bytes / (1024.0 * 1024.0 * 1024.0))

    fun showChunkDownloading(part: Int, count: Int, fileName: String, done: Long, total: Long) {
        binding.statusText.text = "Story Part $part/$count • $fileName"
        // The percentage is truncated, for example 750 of 1000 gives 75%.
        binding.progressText.text = "${(done * 100.0 / total).toInt()}%"
    }

    suspend fun showRetrying(part: Int, attempt: Int, done: Long, total: Long) {
        // Attempt and done are wrapped in Ref holders, the form RetryNotificationLambda takes, and
        // the block then runs on the main dispatcher.
        val attemptRef = Ref.IntRef().apply { element = attempt }
        val doneRef = Ref.LongRef().apply { element = done }
        withContext(Dispatchers.Main, asBlock(RetryNotificationLambda(part, attemptRef, this, doneRef, total, null)))
    }

    fun showExtracting(part: Int, count: Int, done: Long, total: Long) {
        // The status reads as the extracting string followed by Part n/m, for example Part 3/8.
        binding.statusText.text = "${getString(R.string.extracting)} Part $part/$count"
    }

    /**
     * Suspends until the progress update has run on the main dispatcher.
     */
    suspend fun updateProgress(progress: Int) = withContext(Dispatchers.Main, asBlock(ProgressUpdateContinuation(this, progress, null)))

    fun showDownloadComplete() {
        // Both the complete and error paths set the button label back to play.
        binding.statusText.setText(R.string.ready_to_launch)
        binding.btnResumeStory.setText(R.string.menu_play)
    }

    fun showDownloadError(e: Exception) {
        binding.statusText.text = "Download stopped: ${e.message}"
        binding.btnResumeStory.setText(R.string.menu_play)
    }

    /** 3725 s gives "1h 02m", 185 s "3m 05s", 42 s "42s". */
    fun formatEta(seconds: Long): String = when {
        seconds >= 3600 -> "%dh %02dm".format(seconds / 3600, seconds % 3600 / 60)
        seconds >= 60 -> "%dm %02ds".format(seconds / 60, seconds % 60)
        else -> "${seconds}s"
    }

    /**
     * Called from the download coroutine, it switches to the main dispatcher for the view changes
     * and suspends until they finish.
     */
    suspend fun updateDownloadProgress(progress: Int, part: Int, count: Int, speedMbps: Double, doneGb: Double, totalGb: Double, eta: String) =
        withContext(Dispatchers.Main, asBlock(DownloadProgressCoroutine(this, progress, part, count, speedMbps, doneGb, totalGb, eta, null)))

    /**
     * downloadChunk takes rangeLength before totalSize, the reverse of this method's parameter
     * order.
     */
    suspend fun downloadChunkWithResume(url: String, file: File, baseOffset: Long, totalSize: Long, rangeLength: Long, index: Int, count: Int) =
        withContext(Dispatchers.IO) { downloadChunk(this@R2DownloaderActivity, url, file, baseOffset, rangeLength, totalSize, index, count) }

    /**
     * ZipExtractionCoroutine takes the target before the zip, the reverse of this method's
     * parameters.
     */
    suspend fun unzipChunk(zip: File, target: File) = withContext(Dispatchers.IO, asBlock(ZipExtractionCoroutine(target, zip, null)))

    /** The download's compiled suspend blocks (Java classes) as the block type withContext takes. */
    @Suppress("UNCHECKED_CAST")
    private fun asBlock(block: Any) = block as suspend CoroutineScope.() -> Any?

    // Java reads this companion as R2DownloaderActivity.Companion and types it DownloaderCompanion
    companion object DownloaderCompanion {
        @JvmField val Companion = this
        // The preference key of the mirror base URL, read by startDownload and showMirrorSettings.
        const val MIRROR_URL_KEY = "mirror_base_url"
    }
}
