/*
 * Tests GameActivity in an 800 by 400 dp landscape window with the engine replaced by
 * ShadowGameActivity, whose static fields record the look deltas, pad state and text sent by the
 * activity and let a test set the engine's context value. start writes a config.json with touch
 * sensitivity 2 into files/game_data, passes that folder, a player name and an empty lobby code as
 * extras, and returns the controller so tests can pause it. Touches go through the decor view and
 * idle advances the main looper so each frame's pad state reaches the engine. Other tests cover
 * the server lease watchdog and hiding the touch controls when a controller connects.
 */
package dev.melnotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class GameActivityTest {
    /**
     * The value written to ShadowGameActivity.context to report that the engine has a text box
     * open.
     */
    private static final int CTX_TEXT_BOX = 1 << 14;

    @Before
    public void resetEngine() {
        // The shadow's recorded state is static, so without a reset it would carry over between
        // tests.
        ShadowGameActivity.reset();
    }

    /** GameActivity as the launcher starts it, with a config.json in its data folder. */
    private static ActivityController<GameActivity> start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dataDir = new File(app.getFilesDir(), "game_data");
        dataDir.mkdirs();
        // EXTRA_DATA_DIR points GameActivity at this folder, which is where the sensitivity of 2
        // is read from.
        Files.write(new File(dataDir, "config.json").toPath(),
                "{\"touch_sensitivity\": 2}".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(app, GameActivity.class)
                .putExtra(GameActivity.EXTRA_PLAYER_NAME, "Franklin")
                .putExtra(GameActivity.EXTRA_LOBBY_CODE, "")
                .putExtra(GameActivity.EXTRA_DATA_DIR, dataDir.getAbsolutePath());
        return Robolectric.buildActivity(GameActivity.class, intent).setup();
    }

    /**
     * idleFor advances the main looper's clock and runs every task that falls due in that span.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(GameActivity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A metaState of 0 means no modifier keys; the event is recycled once dispatch returns.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    private static TouchControls.Button button(GameActivity activity, String id) {
        for (TouchControls.Button b : activity.touchControls.getButtonsList()) {
            if (b.id.equals(id)) return b;
        }
        // Failing with the id names the missing button, instead of a NullPointerException later.
        throw new AssertionError("no button " + id);
    }

    @Test
    public void touchesReachTheEngine() throws Exception {
        File launchSentinel = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".startup_launching");
        File driverSentinel = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".driver_trying");
        // Both sentinel files exist before launch so that their absence after the first frame
        // proves the activity removed them.
        launchSentinel.createNewFile();
        driverSentinel.createNewFile();
        GameActivity activity = start().get();
        idle(20);
        // The first frame clears the launch sentinels.
        assertFalse(launchSentinel.exists());
        assertFalse(driverSentinel.exists());

        // A drag on the right half turns the camera: 10 dp by -5 dp at sensitivity 2 from config.json.
        touch(activity, MotionEvent.ACTION_DOWN, 520f, 150f);
        touch(activity, MotionEvent.ACTION_MOVE, 530f, 145f);
        touch(activity, MotionEvent.ACTION_UP, 530f, 145f);
        // The down, move and up yield one look entry, so only the move sends a look; its x and y
        // are then compared.
        assertEquals(1, ShadowGameActivity.looks.size());
        assertEquals(60f, ShadowGameActivity.looks.get(0)[0], 0.01f);
        assertEquals(-30f, ShadowGameActivity.looks.get(0)[1], 0.01f);

        // A held button goes to the engine in the next frame's pad state.
        TouchControls.Button jump = button(activity, "btn_jump");
        touch(activity, MotionEvent.ACTION_DOWN, jump.x, jump.y);
        // The pad state is sent on the next frame, so 20 ms of looper time is run before it is
        // checked.
        idle(20);
        assertTrue(ShadowGameActivity.pad.active);
        // Masking with the button's own bits ignores any other pad bits that may be set.
        assertEquals(jump.padBits, ShadowGameActivity.pad.buttons & jump.padBits);
        touch(activity, MotionEvent.ACTION_UP, jump.x, jump.y);

        // The engine opens a text box; the keyboard button focuses the text input and shows the IME.
        ShadowGameActivity.context = CTX_TEXT_BOX;
        // The keyboard button is reached only after a frame has read the new context value.
        idle(20);
        TouchControls.Button keyboard = button(activity, "btn_text_keyboard");
        touch(activity, MotionEvent.ACTION_DOWN, keyboard.x, keyboard.y);
        touch(activity, MotionEvent.ACTION_UP, keyboard.x, keyboard.y);
        View focus = activity.getWindow().getDecorView().findFocus();
        assertTrue(focus instanceof TextBoxInput);
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        InputConnection connection = focus.onCreateInputConnection(new EditorInfo());
        connection.commitText("hey", 1);
        // Deleting one character before the cursor reaches the engine as a backspace character, so
        // "hey" plus the delete arrive as "hey\b".
        connection.deleteSurroundingText(1, 0);
        assertEquals("hey\b", ShadowGameActivity.text.toString());
    }

    @Test
    public void leaseWatchdogReschedulesWhileActiveAndStopsWhenKicked() throws Exception {
        GameActivity activity = start().get();
        // After 21 s the watchdog has run and posted itself again, so a callback is still pending.
        idle(21_000);
        assertTrue(activity.handler.hasCallbacks(activity.serverLeaseWatchdog));

        // A kick cancels the watchdog, shows its reason in the status view, and finishes the
        // activity 5 s later.
        activity.triggerSessionKick("Access suspended.");
        assertFalse(activity.handler.hasCallbacks(activity.serverLeaseWatchdog));
        assertEquals(View.VISIBLE, activity.status.getVisibility());
        assertEquals("Access suspended.", activity.status.getText().toString());
        idle(5_000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leaseWatchdogStopsWhenPaused() throws Exception {
        ActivityController<GameActivity> controller = start();
        // Pausing alone is enough for no watchdog callback to remain after 21 s.
        controller.pause();
        idle(21_000);
        assertFalse(controller.get().handler.hasCallbacks(controller.get().serverLeaseWatchdog));
    }

    @Test
    public void controllerConnectingHidesTouchControls() throws Exception {
        GameActivity activity = start().get();
        assertEquals(View.VISIBLE, activity.touchControls.getVisibility());
        InputDevice pad = ShadowInputDevice.makeInputDeviceNamed("Xbox Wireless Controller");
        shadowOf(activity.getSystemService(InputManager.class)).addInputDevice(pad);
        // The listener is read from the private "inputManager" field, and the test calls
        // onInputDeviceAdded itself with the new device's id.
        InputManager.InputDeviceListener listener = ReflectionHelpers.getField(activity, "inputManager");
        listener.onInputDeviceAdded(pad.getId());
        assertEquals(View.GONE, activity.touchControls.getVisibility());
    }
}
