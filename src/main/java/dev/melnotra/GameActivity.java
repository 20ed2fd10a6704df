package dev.melnotra;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The game screen: hosts the native engine, with touch controls over it. Runs in process ":game".
 */
public class GameActivity extends Activity implements Choreographer.FrameCallback {
    /** Intent extras the launcher starts the game with. */
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_PLAYER_NAME = "player_name";
    public static final String EXTRA_LOBBY_CODE = "lobby_code";
    public static final String EXTRA_DATA_DIR = "GAME_DATA_PATH";

    static {
        System.loadLibrary("melnotra");
    }

    static native void nativeLook(float dx, float dy);

    static native void nativeText(String text);

    boolean active;
    boolean sessionKicked;
    int leaseFailures;
    TextView status;
    String statusMessage = "";
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable serverLeaseWatchdog = new GameActivity$3(this);
    private boolean firstFrame = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        status = new TextView(this);
        status.setVisibility(View.GONE);
        root.addView(status);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    protected void onPause() {
        active = false;
        Choreographer.getInstance().removeFrameCallback(this);
        super.onPause();
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (firstFrame) {
            firstFrame = false;
            // TODO(play): StartupWatchdog.clearLaunchSentinel(this) and DriverInstaller.INSTANCE.clearDriverTrying(this)
            // go here once StartupWatchdog and DriverInstaller compile.
        }
        if (active) Choreographer.getInstance().postFrameCallback(this);
    }

    void setStatus(String message) {
        statusMessage = message;
        status.setText(message);
        status.setVisibility(View.VISIBLE);
    }

    void triggerSessionKick(String reason) {
        sessionKicked = true;
        handler.removeCallbacks(serverLeaseWatchdog);
        setStatus(reason);
    }

    public static boolean handleTouch(GameActivity activity, View v, MotionEvent event) {
        return false;
    }
}
