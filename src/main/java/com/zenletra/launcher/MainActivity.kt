package com.zenletra.launcher

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.ProfileStore
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import androidx.webkit.internal.WebViewFeatureInternal
import androidx.webkit.internal.WebViewGlueCommunicator
import dev.melnotra.internal.GameWebChromeClient
import dev.melnotra.internal.GameWebViewClient
import dev.melnotra.internal.LocalAssetServer
import dev.melnotra.internal.MainActivityBinding
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.chromium.support_lib_boundary.ProfileBoundaryInterface
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil

class MainActivity : AppCompatActivity() {

    companion object

    /**
     * Assigned partway through onCreate; handleEngineError and handleWebGPURestrictedInWebView
     * read it, so a call before assignment would throw UninitializedPropertyAccessException.
     */
    private lateinit var binding: MainActivityBinding
    /**
     * Stays null if the LocalAssetServer constructor throws; if only start throws, the instance is
     * kept and onDestroy still calls stop on it.
     */
    private var assetServer: LocalAssetServer? = null

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Launch Guard: Verify 100% complete download
        // Check download progress and prevent launch if not fully downloaded
        val fallbackDir = getExternalFilesDir(null) ?: filesDir
        // Resolves to <external files dir, or internal filesDir when that is null>/game_data/data;
        // only the size fallback below uses it, and the server path is worked out again later.
        val dataDir = File(File(fallbackDir, "game_data"), "data")
        // Only a marker that exists and is non-empty counts; a zero-length file fails the fast
        // path.
        val finalCompletionMarker = File(File(fallbackDir, "game_data"), ".download_complete_100")
        val checkPrefs = getSharedPreferences("gta5_launcher_prefs", MODE_PRIVATE)
        val all100kOverallVerified = checkPrefs.getBoolean("gta5_all_chunks_verified_100", false)
        
        // Calculate true overall completion as a safety backup
        var allChunksFinished = all100kOverallVerified && finalCompletionMarker.exists() && finalCompletionMarker.length() > 0
        // The fast path needs the prefs flag and the marker. Then each of chunks 1 to 8 must be
        // confirmed by its prefs key or by its .chunk_N_completed file in game_data. For example,
        // chunk 3 with prefs false but the file present still passes, while any one chunk lacking
        // both drops to the fallback.
        if (allChunksFinished) {
            for (chunkIdx in 1..8) {
                val isVerifiedInPrefs = checkPrefs.getBoolean("chunk_${chunkIdx}_completed", false)
                val isVerifiedInTimestampFile = File(finalCompletionMarker.parentFile, ".chunk_${chunkIdx}_completed").exists()
                if (!isVerifiedInPrefs && !isVerifiedInTimestampFile) {
                    allChunksFinished = false
                    break
                }
            }
        }
        
        // If all chunks are verified, trust it directly
        // Otherwise fallback to checking if directories / assets exist
        if (!allChunksFinished) {
            // Either manifest being over 1000 bytes lets the size check run; with neither,
            // allChunksFinished stays false and the user is redirected.
            val rootDataJson = File(File(fallbackDir, "game_data"), "manifest.json")
            val engineDataJson = File(dataDir, "manifest.json")
            val isRootDataPresent = rootDataJson.exists() && rootDataJson.length() > 1000
            val isEngineDataPresent = engineDataJson.exists() && engineDataJson.length() > 1000
            
            if (isRootDataPresent || isEngineDataPresent) {
                // Determine direct path
                val workingDataDir = if (dataDir.exists() && (dataDir.listFiles()?.size ?: 0) > 10) {
                    dataDir
                } else {
                    File(fallbackDir, "game_data")
                }
                
                // Quickly calculate total size to verify 100% extraction (files and one level of subfolders)
                fun getDirectorySize(dir: File): Long {
                    // Sums files at the top level plus files exactly one level down; files nested
                    // deeper add nothing toward the threshold.
                    var size: Long = 0
                    dir.listFiles()?.forEach { file ->
                        if (file.isFile) {
                            size += file.length()
                        } else if (file.isDirectory) {
                            file.listFiles()?.forEach { child ->
                                if (child.isFile) {
                                    size += child.length()
                                }
                            }
                        }
                    }
                    return size
                }
                val totalSize = getDirectorySize(workingDataDir)
                val targetTotalSize = 18_000_000_000L // ~18 GB for full download
                
                // For example, 17.9 GB measured leaves allChunksFinished false and sends the user
                // to the downloader; exactly 18,000,000,000 bytes passes.
                if (totalSize >= targetTotalSize) {
                    allChunksFinished = true
                }
            }
        }
        
        if (!allChunksFinished) {
            Log.w("GTA5MainActivity", "Game assets not 100% downloaded and extracted. Redirecting to Downloader.")
            // finish and return stop everything below, so binding is never assigned on this path.
            val downloaderIntent = Intent(this, R2DownloaderActivity::class.java)
            startActivity(downloaderIntent)
            finish()
            return
        }

        // One array feeds all three injection attempts: the file write, the shell echo and the
        // reflective CommandLine calls.
        val wgpuFlags = arrayOf(
            "_", // argv[0] placeholder
            "--enable-unsafe-webgpu",
            "--enable-features=Vulkan,DefaultANGLEVulkan,WebGPU,SharedArrayBuffer,DocumentIsolationPolicy,UnrestrictedSharedArrayBuffer",
            "--enable-blink-features=SharedArrayBuffer,DocumentIsolationPolicy,UnrestrictedSharedArrayBuffer",
            "--enable-cross-origin-isolation-for-all-frames",
            "--js-flags=--harmony-sharedarraybuffer",
            "--unsafely-treat-insecure-origin-as-secure=http://localhost:8080,http://127.0.0.1:8080",
            "--use-webgpu-adapter=opengles",
            "--ignore-gpu-blocklist",
            "--disable-gpu-watchdog"
        )

        // Attempt 1: Write to /data/local/tmp/webview-command-line
        try {
            val cmdLineFile = File("/data/local/tmp/webview-command-line")
            // Writes only when the file is absent or writable; any failure, such as lacking
            // permission on that directory, is silently swallowed.
            if (cmdLineFile.canWrite() || !cmdLineFile.exists()) {
                cmdLineFile.writeText(wgpuFlags.joinToString(" "))
            }
        } catch (e: Exception) {}

        try {
            val flagsStr = wgpuFlags.joinToString(" ")
            // The same write through a shell. The flags sit inside single quotes, so none of them
            // may contain a single quote. waitFor blocks onCreate until the shell exits.
            Runtime.getRuntime().exec(arrayOf("sh", "-c", "echo '$flagsStr' > /data/local/tmp/webview-command-line")).apply { waitFor(); destroy() }
        } catch (e: Exception) {}

        // Attempt 2: Load org.chromium.base.CommandLine through the WebView ClassLoader and invoke it
        try {
            var cl: ClassLoader? = null
            try {
                // getWebViewClassLoader exists only from API 28; older releases use the class
                // loader of the framework WebView class.
                cl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WebView.getWebViewClassLoader()
                } else {
                    WebView::class.java.classLoader
                }
                Log.i("GTA5MainActivity", "Chromium ClassLoader: $cl")
            } catch (e: Throwable) {
                Log.d("GTA5MainActivity", "ClassLoader probe: ${e.message}")
            }

            if (cl != null) {
                // Any failed lookup or invoke from here on throws into the outer catch and is only
                // logged, so launch continues without the switches.
                val commandLineClass = cl.loadClass("org.chromium.base.CommandLine")
                val isInitializedMethod = commandLineClass.getMethod("isInitialized")
                val isInitialized = isInitializedMethod.invoke(null) as? Boolean
                
                // An initialized CommandLine gets switches appended one by one; otherwise a new
                // one is created from the whole array.
                if (isInitialized == true) {
                    val getInstanceMethod = commandLineClass.getMethod("getInstance")
                    val instance = getInstanceMethod.invoke(null)
                    val appendSwitchMethod = commandLineClass.getMethod("appendSwitch", String::class.java)
                    
                    // Append switches without the '--' prefix
                    for (flag in wgpuFlags.toList()) {
                        // For example, "--ignore-gpu-blocklist" becomes "ignore-gpu-blocklist";
                        // flags carrying "=value" are passed whole as the switch string.
                        val cleanSwitch = flag.removePrefix("--")
                        appendSwitchMethod.invoke(instance, cleanSwitch)
                    }
                    Log.i("GTA5MainActivity", "SUCCESS: Appended WebGPU switches to org.chromium.base.CommandLine instance")
                } else {
                    // Initialize org.chromium.base.CommandLine with all WebGPU flags
                    val initMethod = commandLineClass.getMethod("init", Array<String>::class.java)
                    // init receives the array unmodified, argv[0] placeholder included, as a
                    // single reflective argument.
                    initMethod.invoke(null, wgpuFlags)
                    Log.i("GTA5MainActivity", "SUCCESS: Initialized org.chromium.base.CommandLine with flags: ${wgpuFlags.joinToString(" ")}")
                }
            }
        } catch (e: Exception) {
            Log.w("GTA5MainActivity", "Dynamic CommandLine flag injection error: ${e.message}", e)
        }

        // Inflation creates the WebView, so every flag attempt above has already run by this
        // point.
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Immersive Mode
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
            )
        
        // Keeps the display on for as long as this window is visible.
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.also { 
            window.addFlags(it) 
        }
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )

        // Loader
        ObjectAnimator.ofFloat(binding.loadingSpinner, "rotation", 0f, 360f).apply {
            // One full turn every 2 s, repeating until the loader is hidden a few lines below.
            duration = 2000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }

        // Start Local Asset Server
        try {
            // Check for a custom data path passed in the intent
            val customDataPath = intent.getStringExtra("GAME_DATA_PATH")
            // GAME_DATA_PATH is normalized to end in data: /x/data stays /x/data, rebuilt from its
            // parent, and /x becomes /x/data. Without the extra, the default matches the path used
            // by the launch guard.
            val dataDir = if (!customDataPath.isNullOrEmpty()) {
                // Make sure the path points at the "data" directory
                val path = File(customDataPath)
                if (path.name == "data") File(path.parentFile, "data") else File(path, "data")
            } else {
                // Default to game_data/data in the app files dir
                val fallbackDir = getExternalFilesDir(null) ?: filesDir
                File(File(fallbackDir, "game_data"), "data")
            }
            
            assetServer = LocalAssetServer(this, dataDir)
            assetServer?.start()
            Log.i("GTA5MainActivity", "LocalAssetServer started on localhost:8443 (Assets: ${dataDir.absolutePath})")
        } catch (e: Exception) {
            Log.e("GTA5MainActivity", "Failed to start LocalAssetServer", e)
            binding.statusText.text = "SERVER ERROR: ${e.message}"
        }

        // The loader is swapped for the WebView straight away, not when the page finishes loading.
        binding.loadingContainer.visibility = View.GONE
        binding.gameWebView.visibility = View.VISIBLE

        // --- WEBVIEW CONFIGURATION ---
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        val wv = binding.gameWebView

        try {
            // Everything in this try is best effort. Any Throwable, including the
            // UnsupportedOperationException raised when a feature check fails, ends it with a
            // warning log, and the page still loads.
            if (WebViewFeature.isFeatureSupported("CROSS_ORIGIN_ISOLATED_ALLOWLIST")) {
                val origins = setOf(
                    "https://127.0.0.1:8443",
                    "https://localhost:8443",
                    "https://127.0.0.1",
                    "https://localhost",
                    "https://appassets.androidplatform.net",
                    "http://localhost:8443",
                    "http://127.0.0.1:8443",
                    "http://localhost:8080",
                    "http://127.0.0.1:8080",
                    "http://localhost",
                    "http://127.0.0.1"
                )

                // The returned store is not used.
                ProfileStore.getInstance()
                val multiProfile = WebViewFeatureInternal.MULTI_PROFILE
                if (!multiProfile.isSupported()) {
                    throw WebViewFeatureInternal.getUnsupportedOperationException()
                }
                // Gets the "Default" profile through the support-library boundary interfaces and
                // sets the allowlist on it directly. The same set is then applied again through
                // the public WebViewCompat profile of this WebView.
                val controller = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                    ProfileBoundaryInterface::class.java,
                    (WebViewGlueCommunicator.getFactory().profileStore as ProfileStoreBoundaryInterface).getOrCreateProfile("Default")
                ) as ProfileBoundaryInterface
                controller.name
                if (!WebViewFeatureInternal.CROSS_ORIGIN_ISOLATED_ALLOWLIST.isSupported()) {
                    throw WebViewFeatureInternal.getUnsupportedOperationException()
                }
                controller.setCrossOriginIsolatedAllowList(origins)
                Log.i("GTA5MainActivity", "CROSS_ORIGIN_ISOLATED_ALLOWLIST enabled on defaultProfile: $origins")

                val profile = WebViewCompat.getProfile(wv)
                profile.setCrossOriginIsolatedAllowlist(origins)
                if (!multiProfile.isSupported()) {
                    throw WebViewFeatureInternal.getUnsupportedOperationException()
                }
                Log.i("GTA5MainActivity", "CROSS_ORIGIN_ISOLATED_ALLOWLIST set on webView profile (${profile.name}): $origins")
            } else {
                Log.w("GTA5MainActivity", "CROSS_ORIGIN_ISOLATED_ALLOWLIST not supported on this device/WebView")
            }
        } catch (e: Throwable) {
            Log.w("GTA5MainActivity", "Profile allowlist setup note: ${e.message}")
        }
        
        // JavaScript, DOM storage and the database are on, autoplay needs no gesture, and file,
        // content and file-URL access are granted. The HTTP cache is disabled to match the
        // cache-busting URL and headers below.
        wv.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            mediaPlaybackRequiresUserGesture = false
            allowFileAccess = true
            allowContentAccess = true
            allowUniversalAccessFromFileURLs = true
            allowFileAccessFromFileURLs = true
            loadWithOverviewMode = true
            useWideViewPort = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            // Removes the "; wv" token and "Version/4.0 " from the default user agent, so pages
            // see a string shaped like regular Chrome rather than a WebView.
            userAgentString = userAgentString
                .replace("; wv", "")
                .replace("Version/4.0 ", "")
        }

        // Hardware Acceleration for WebGPU
        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // Bridge for Native Status
        wv.addJavascriptInterface(WebGPUBridge(this), "AndroidNative")
        wv.webViewClient = GameWebViewClient(this)
        wv.webChromeClient = GameWebChromeClient()

        // Final cleanup
        wv.clearCache(true)
        // Together with clearCache(true) above, this starts each launch with no cached resources,
        // form data or back history.
        wv.clearFormData()
        wv.clearHistory()
        
        // A fresh millisecond timestamp makes each launch's URL unique; the no-cache headers apply
        // only to this first request.
        val timestamp = System.currentTimeMillis()
        val url = "http://127.0.0.1:8443/index.html?mode=story&t=$timestamp"
        val headers = mapOf(
            "Cache-Control" to "no-cache, no-store, must-revalidate",
            "Pragma" to "no-cache",
            "Expires" to "0"
        )
        Log.i("GTA5MainActivity", "Loading game from: $url (Direct Local Socket Enforced)")
        wv.loadUrl(url, headers)
    }

    // Forwards a WebView request to the local asset server and adds cross-origin isolation headers
    fun handleAppAssetProxy(request: WebResourceRequest): WebResourceResponse? {
        // Returns null whenever anything throws, including a refused connection when the local
        // server is not running.
        return try {
            val path = request.url.path ?: "/"
            val query = request.url.query?.let { "?$it" } ?: ""
            val connection = URL("http://127.0.0.1:8443$path$query").openConnection() as HttpURLConnection
            connection.requestMethod = request.method
            request.requestHeaders?.forEach { (key, value) ->
                connection.setRequestProperty(key, value)
            }
            connection.connect()
            val responseCode = connection.responseCode
            val reasonPhrase = connection.responseMessage ?: "OK"
            val contentType = connection.contentType ?: "application/octet-stream"
            // For example, "text/javascript; charset=utf-8" yields mimeType "text/javascript" and
            // encoding "utf-8"; without a charset, UTF-8 is assumed.
            val mimeType = contentType.substringBefore(';').trim()
            val encoding = if (contentType.contains("charset=")) {
                contentType.substringAfter("charset=").trim()
            } else {
                "UTF-8"
            }
            val responseHeaders = LinkedHashMap<String, String>()
            // HttpURLConnection reports the status line under a null key, which is skipped;
            // repeated headers are joined with ", ".
            for ((key, values) in connection.headerFields) {
                if (key != null && values.isNotEmpty()) {
                    responseHeaders[key] = values.joinToString(", ")
                }
            }
            // Written after the copy, so these replace server headers of the same name only when
            // the spelling and case match exactly.
            responseHeaders["Cross-Origin-Opener-Policy"] = "same-origin"
            responseHeaders["Cross-Origin-Embedder-Policy"] = "require-corp"
            responseHeaders["Cross-Origin-Resource-Policy"] = "cross-origin"
            responseHeaders["Document-Isolation-Policy"] = "isolate-and-require-corp"
            responseHeaders["Access-Control-Allow-Origin"] = "*"
            // Non-2xx responses use errorStream. If that is null, inputStream is read, which
            // HttpURLConnection throws on for 4xx and 5xx codes, so the request ends in the catch
            // and returns null.
            val body = if (responseCode in 200..299) {
                connection.inputStream
            } else {
                connection.errorStream ?: connection.inputStream
            }
            WebResourceResponse(mimeType, encoding, responseCode, reasonPhrase, responseHeaders, body)
        } catch (e: Exception) {
            Log.e("GTA5MainActivity", "Proxy error for ${request.url}: ${e.message}")
            null
        }
    }

    /**
     * Callable from any thread, such as a JavaScript bridge thread; the text is set on the UI
     * thread via runOnUiThread.
     */
    fun handleEngineError(errorText: String) {
        Log.e("GTA5MainActivity", "Engine error reported: $errorText")
        runOnUiThread {
            binding.statusText.text = errorText
        }
    }

    /**
     * Callers that pass no reason show the default message.
     */
    fun handleWebGPURestrictedInWebView(reason: String = "WebGPU is not enabled in Android System WebView on this device.") {
        Log.w("GTA5MainActivity", "WebGPU restriction reported: $reason")
        runOnUiThread {
            binding.statusText.text = reason
        }
    }

    override fun onBackPressed() {
        // Back opens a confirmation dialog. Only Yes runs the default back handling, which
        // finishes the activity; No simply dismisses the dialog.
        AlertDialog.Builder(this).apply {
            setTitle(R.string.downloading_title)
            setMessage(R.string.exit_confirm)
            setPositiveButton(R.string.yes) { _, _ -> super.onBackPressed() }
            setNegativeButton(R.string.no, null)
        }.show()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The immersive flags are reapplied on every focus gain, for example after the back dialog
        // closes, because the system bars can reappear while focus is elsewhere.
        if (hasFocus) {
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is not created when onCreate redirected to the downloader
        if (::binding.isInitialized) {
            // Destroying the WebView here frees its renderer before the server it reads from is
            // stopped.
            binding.gameWebView.destroy()
        }
        // Stop failures are only logged. The "stopped" message is also logged when assetServer is
        // null and nothing was stopped.
        try {
            assetServer?.stop()
            Log.i("GTA5MainActivity", "LocalAssetServer stopped.")
        } catch (e: Exception) {
            Log.e("GTA5MainActivity", "Error stopping LocalAssetServer", e)
        }
    }
}
