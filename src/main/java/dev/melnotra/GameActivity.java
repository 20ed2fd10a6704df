/*
 * Hosts the native engine behind a full-screen touch overlay and drives it from a main-thread
 * loop. onCreate reads the intent extras and preferences and builds the view stack plus the
 * resolution and controller helpers. onResume starts the frame loop and the lease watchdog, and
 * onPause and onStop cancel them. Each frame passes the control state into the engine and hands
 * the returned context, prompts and menu depth back to the controls, while frame counts over
 * one-second windows feed the resolution governor. The active and sessionKicked flags,
 * leaseFailures and the status view are shared with the watchdog, which reschedules itself through
 * handler.
 */
package dev.melnotra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenletra.launcher.SettingsActivity;
import com.zenletra.launcher.driver.DriverInstaller;

import dev.melnotra.internal.FriendsOverlay;
import dev.melnotra.internal.SaveGameManager;
import dev.melnotra.internal.StartupWatchdog;
import dev.melnotra.internal.ViewTouchListener;

import java.io.File;

/**
 * The game screen: hosts the native engine, with touch controls over it. Runs in process ":game".
 * Every frame (16 ms) hands the controls' state to the engine and takes the engine's context back.
 */
public class GameActivity extends Activity {
    /** Intent extras the launcher starts the game with. */
    public static final String EXTRA_PLAYER_NAME = "player_name";
    public static final String EXTRA_LOBBY_CODE = "lobby_code";
    public static final String EXTRA_DATA_DIR = "GAME_DATA_PATH";

    static {
        // Loaded when the class initializes, before any native method declared here can be called.
        System.loadLibrary("melnotra");
    }

    static native void nativeLook(float dx, float dy);

    static native void nativeText(String text);

    /** Hands one frame of touch state to the engine; returns the context flags for TouchControls.setContext. */
    static native int nativeFrame(TouchControls.PadState pad, TouchControls.Input input,
                                  TouchControls.MenuPointer pointer, int promptInput, int promptBits);

    /** The engine's button prompts, as the JSON TouchControls.setPromptsJson reads. */
    static native String nativePrompts();

    /** The engine's menu depth, for TouchControls.setMenuDeeper. */
    static native int nativeMenuDepth();

    /** A new render scale from the dynamic resolution governor. */
    static native void nativeSetScale(float scale);

    /**
     * True between onResume and onPause; once it is false, doFrame and the lease watchdog stop
     * rescheduling.
     */
    boolean active;
    /**
     * Set by triggerSessionKick and never cleared, so a later onResume does not restart the
     * watchdog after a kick.
     */
    boolean sessionKicked;
    /**
     * Consecutive failed lease checks, counted and reset by ServerLeaseWatchdog.
     */
    int leaseFailures;
    TextView status;
    /**
     * The last text passed to setStatus, kept so the watchdog can tell whether the visible message
     * is its own warning.
     */
    String statusMessage = "";
    /**
     * Main-looper handler shared by the frame loop, the watchdog and the delayed finish; onStop
     * clears every callback on it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable serverLeaseWatchdog = new ServerLeaseWatchdog(this);
    String playerName;
    TouchControls touchControls;
    private TextBoxInput textBox;
    private TextView fpsLabel;
    private DynamicResolutionManager resolution;
    private InputManagerCompat inputManager;
    private final Runnable frame = this::doFrame;
    /**
     * Cleared on the first doFrame, so the startup bookkeeping runs once per activity instance.
     */
    private boolean firstFrame = true;
    private File gameDataDir;
    /**
     * Start of the current one-second FPS window, in nanoTime units; zero means no window has
     * started yet.
     */
    private long fpsSince;
    private int fpsFrames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerName = getIntent().getStringExtra(EXTRA_PLAYER_NAME);
        String dataDir = getIntent().getStringExtra(EXTRA_DATA_DIR);
        // Falls back to the app's files directory when the launcher passes no data path.
        gameDataDir = dataDir != null ? new File(dataDir) : getFilesDir();
        File configJson = new File(gameDataDir, "config.json");
        String lobbyCode = getIntent().getStringExtra(EXTRA_LOBBY_CODE);
        // An empty lobby code is treated like a missing one, and no lobby switch is made.
        if (lobbyCode != null && !lobbyCode.isEmpty()) new LiveFriendsBridge(this, playerName).switchLobby(lobbyCode);
        SharedPreferences prefs = getSharedPreferences(HudLayoutManager.PREFS_NAME, MODE_PRIVATE);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        textBox = new TextBoxInput(this);
        // A 1x1 child added before the controls, so it sits beneath them; showKeyboard gives it
        // focus.
        root.addView(textBox, 1, 1);
        touchControls = new TouchControls(this, LookSensitivity.fromConfig(configJson));
        touchControls.setOnTouchListener(new ViewTouchListener(this, 1));
        touchControls.setKeyboardRequest(this::showKeyboard);
        touchControls.setFriendsRequest(this::showFriends);
        root.addView(touchControls, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        status = new TextView(this);
        status.setTextColor(Color.WHITE);
        status.setBackgroundColor(0xAA000000);
        // Stays hidden until setStatus first shows it.
        status.setVisibility(View.GONE);
        root.addView(status, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // The FPS label exists only when this setting is on, so doFrame checks it for null before
        // writing to it.
        if (prefs.getBoolean(SettingsActivity.KEY_SHOW_FPS, false)) {
            fpsLabel = new TextView(this);
            fpsLabel.setTextColor(Color.YELLOW);
            root.addView(fpsLabel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        setContentView(root);

        // DRS defaults to on and the FPS limit to 30 when the preferences hold no value; the
        // starting scale comes from config.json, with 1 passed as the fallback.
        resolution = new DynamicResolutionManager(prefs.getBoolean(SettingsActivity.KEY_DRS_ENABLED, true),
                LookSensitivity.scaleFromConfig(configJson, 1f), prefs.getInt(SettingsActivity.KEY_FPS_LIMIT, 30));
        resolution.setListener((newScale, oldScale, reason) -> nativeSetScale(newScale));
        if (prefs.getBoolean(SettingsActivity.KEY_NATIVE_CONTROLLER, true)) {
            // The overlay is hidden while a controller is reported found and shown again when it
            // is not.
            inputManager = new InputManagerCompat(this, found ->
                    touchControls.setVisibility(found ? View.GONE : View.VISIBLE));
        }
        AdrenoToolsBridge.setTurbo(prefs.getBoolean("snapdragon_gpu_turbo", true));
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        resolution.initThermalMonitoring(this);
        if (inputManager != null) inputManager.start();
        // Removing the callback first keeps a resume after a pause from queuing a second watchdog
        // run.
        handler.removeCallbacks(serverLeaseWatchdog);
        if (!sessionKicked) handler.postDelayed(serverLeaseWatchdog, 20000L);
        // Starts the frame loop; doFrame reposts itself for as long as active stays true.
        handler.post(frame);
    }

    @Override
    protected void onPause() {
        active = false;
        // Only the frame is removed; a watchdog run still queued does nothing while active is
        // false and does not repost itself.
        handler.removeCallbacks(frame);
        if (inputManager != null) inputManager.stop();
        resolution.stopThermalMonitoring(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Drops every pending callback on the handler, including the watchdog and any delayed
        // finish.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    private void doFrame() {
        long frameTimeNanos = System.nanoTime();
        if (firstFrame) {
            firstFrame = false;
            // Runs on the first pass of the frame loop instead of in onCreate, before the first
            // nativeFrame call.
            StartupWatchdog.clearLaunchSentinel(this);
            SaveGameManager.createSafetyBackup(gameDataDir);
            DriverInstaller.INSTANCE.clearDriverTrying(this);
        }
        // The returned flags go straight into setContext.
        touchControls.setContext(nativeFrame(touchControls.padState(), touchControls.input(),
                touchControls.menuPointer(), touchControls.pollHeldPromptInput(), touchControls.pollHeldPromptBits()));
        touchControls.setPromptsJson(nativePrompts());
        touchControls.setMenuDeeper(nativeMenuDepth());
        fpsFrames++;
        // Opens the first measuring window on the first frame.
        if (fpsSince == 0) fpsSince = frameTimeNanos;
        if (frameTimeNanos - fpsSince >= 1_000_000_000L) {
            // Example: 58 frames over 1.02e9 ns gives 58 * 1e9 / 1.02e9 ≈ 56.9 fps, which is fed
            // to the governor before the window restarts.
            float fps = fpsFrames * 1e9f / (frameTimeNanos - fpsSince);
            resolution.feedMeasuredFps(fps);
            if (fpsLabel != null) fpsLabel.setText(resolution.getFormattedTelemetry(fps));
            fpsSince = frameTimeNanos;
            fpsFrames = 0;
        }
        // The 16 ms delay is added after each frame's work, so the loop runs somewhat below 1000 /
        // 16 = 62.5 frames per second.
        if (active) handler.postDelayed(frame, 16L);
    }

    private void showKeyboard() {
        textBox.requestFocus();
        // Focus is moved first so the keyboard attaches to the text box.
        getSystemService(InputMethodManager.class).showSoftInput(textBox, 0);
    }

    private void showFriends() {
        // Each call builds a fresh bridge and a fresh overlay.
        new FriendsOverlay(this, playerName, new LiveFriendsBridge(this, playerName), 0).show();
    }

    void setStatus(String message) {
        statusMessage = message;
        status.setText(message);
        status.setVisibility(View.VISIBLE);
    }

    /** Stops the lease watchdog, shows the reason and ends the session. */
    void triggerSessionKick(String reason) {
        sessionKicked = true;
        handler.removeCallbacks(serverLeaseWatchdog);
        setStatus(reason);
        // The reason stays on screen for five seconds before the activity finishes.
        handler.postDelayed(this::finish, 5000L);
    }

    public static boolean handleTouch(GameActivity activity, View v, MotionEvent event) {
        // The activity is used only to reach its controls, and v is not used.
        return activity.touchControls.onTouchEvent(event);
    }
}
