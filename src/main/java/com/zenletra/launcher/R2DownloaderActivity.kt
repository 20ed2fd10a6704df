package com.zenletra.launcher

import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Bundle
import dev.melnotra.internal.ActivityBinding
import dev.melnotra.internal.BaseActivity
import dev.melnotra.internal.GameMode
import java.io.File

/** The launcher: main menu with the intro, the game data download and the start of the game. */
class R2DownloaderActivity : BaseActivity() {

    // Menu
    lateinit var binding: ActivityBinding
    lateinit var prefs: SharedPreferences
    lateinit var gameDataDir: File
    @JvmField var gameMode: GameMode = GameMode.STORY
    @JvmField var splashShown = false
    @JvmField var preLaunchPlayer: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = getSharedPreferences("gta5_launcher_prefs", MODE_PRIVATE)
        gameDataDir = File(getExternalFilesDir(null) ?: filesDir, "game_data")
    }

    fun onPlayClicked() {
    }

    // Java reads this companion as R2DownloaderActivity.Companion and types it DownloaderCompanion
    companion object DownloaderCompanion {
        @JvmField val Companion = this
    }
}
