/*
 * Tests the friends dialog in the launcher and the live friends overlay inside the game. Each test
 * seeds friends_engine.json in the files folder as the engine's stored state, opens the dialog
 * from the Friends card or from the HUD's friends button, and checks code display, queued
 * requests, removal after confirmation, refusals and the join, ignore and accept actions. find
 * matches the first non-EditText whose text starts with a prefix; waitFor and waitGone poll it
 * while running the main looper in 10 ms steps. controls and codeInput locate the HUD and the code
 * field by type.
 */
package dev.melnotra.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenletra.launcher.R2DownloaderActivity;

import dev.melnotra.GameActivity;
import dev.melnotra.TouchControls;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendsOverlayTest {

    private R2DownloaderActivity launcher() {
        return Robolectric.buildActivity(R2DownloaderActivity.class).setup().get();
    }

    /** The engine's stored friends state, as the game would have left it. */
    private static void engineState(android.content.Context context, String json) throws Exception {
        // The file is written before the card is clicked, so the dialog finds it when it loads.
        Files.write(new File(context.getFilesDir(), "friends_engine.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static String engineCode(android.content.Context context) throws Exception {
        File file = new File(context.getFilesDir(), "friends_engine.json");
        // Reading "code" back shows the launcher kept the engine's friend code in the file after
        // showing it.
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getString("code");
    }

    /** Runs the main looper until a view whose text starts with prefix shows in the dialog. */
    static TextView waitFor(Dialog dialog, String prefix) throws InterruptedException {
        // Each of up to 500 rounds runs 10 ms of looper time and then sleeps 10 ms of real time,
        // giving work on other threads time to post back; after the last round it fails naming the
        // prefix.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            TextView view = find(dialog.getWindow().getDecorView(), prefix);
            if (view != null) return view;
            Thread.sleep(10);
        }
        throw new AssertionError("never shown: " + prefix);
    }

    static TextView find(View view, String prefix) {
        // EditText is excluded so text typed into the code field never matches a prefix meant for
        // a label or button.
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void waitGone(Dialog dialog, String prefix) throws InterruptedException {
        // Stops as soon as the text is gone or after 500 rounds; the assert then fails if it is
        // still there.
        for (int i = 0; i < 500 && find(dialog.getWindow().getDecorView(), prefix) != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
        assertNull(find(dialog.getWindow().getDecorView(), prefix));
    }

    private static TouchControls controls(View view) {
        if (view instanceof TouchControls) return (TouchControls) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TouchControls found = controls(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static EditText codeInput(View view) {
        // Returns the first EditText in depth-first order, which is taken to be the friend code
        // field.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = codeInput(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void friendsCardShowsCodeQueuesAddedCodeAndRemovesAfterAsking() throws Exception {
        R2DownloaderActivity activity = launcher();
        engineState(activity, "{\"code\":\"MYCO-DEAA-BBCC\",\"friends\":[{\"key\":\"K1\",\"name\":\"Alice\"}]}");
        activity.findViewById(ViewIds.cardOnlineFriends).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        waitFor(dialog, "MYCO-DEAA-BBCC");
        waitFor(dialog, "Saved friend");
        assertEquals("MYCO-DEAA-BBCC", engineCode(activity));

        // The code is typed in lowercase and the queued request below shows it in uppercase.
        codeInput(dialog.getWindow().getDecorView()).setText("frnd-abcd-2345");
        waitFor(dialog, "+ ADD FRIEND").performClick();
        waitFor(dialog, "REQUESTS (1)").performClick();
        waitFor(dialog, "FRND-ABCD-2345");
        waitFor(dialog, "Queued — sends automatically when game launches");

        waitFor(dialog, "FRIENDS (1)").performClick();
        waitFor(dialog, "REMOVE").performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Removal waits for confirmation; the friend is removed only after the positive button.
        assertEquals("Remove Alice from your friends list?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(dialog, "No friends yet.");
        waitFor(dialog, "FRIENDS (0)");
    }

    @Test
    public void emptyCodeIsRefused() throws Exception {
        R2DownloaderActivity activity = launcher();
        activity.findViewById(ViewIds.cardOnlineFriends).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(dialog, "REQUESTS (0)").performClick();

        // Whitespace-only input counts as empty: a toast is shown and no request is queued.
        codeInput(dialog.getWindow().getDecorView()).setText("   ");
        waitFor(dialog, "+ ADD FRIEND").performClick();
        assertEquals("Enter a friend code first", ShadowToast.getTextOfLatestToast());
        waitFor(dialog, "No incoming friend requests");
        assertNull(find(dialog.getWindow().getDecorView(), "REQUESTS (1)"));
    }

    @Test
    public void friendsCardRefusesWhileTheGameProcessRuns() {
        R2DownloaderActivity activity = launcher();
        // A running process named after the package plus ":game" makes the card refuse with a
        // toast and open no dialog.
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(java.util.Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(activity.getPackageName() + ":game", 4242, null)));
        activity.findViewById(ViewIds.cardOnlineFriends).performClick();
        assertEquals("Game is running \u2014 manage Friends from inside the game HUD.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(qualifiers = "w800dp-h400dp-land")
    public void gameFriendsButtonOpensLiveOverlayThatJoinsIgnoresAndAccepts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        engineState(app, "{\"code\":\"MYCO-DEAA-BBCC\",\"requests\":[{\"key\":\"K2\",\"name\":\"Bob\"}],"
                + "\"friends\":[{\"key\":\"K1\",\"name\":\"Alice\",\"playing\":\"online\",\"kind\":\"public\",\"lobby\":\"L9\",\"invited\":true}]}");
        // The menu's player name and private lobby go with the launch
        R2DownloaderActivity launcher = launcher();
        // The name and private lobby set here travel with the launch intent, and GameActivity is
        // built from the intent the launcher started.
        launcher.setPlayerName("Franklin");
        launcher.setLobbyCode("ember-lantern-9");
        launcher.launchGame();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        TouchControls hud = controls(game.getWindow().getDecorView());
        // Button positions are multiplied by the density to get the pixel coordinates dispatched
        // to the HUD; only the first button whose action is "friends" gets an ACTION_DOWN.
        float density = hud.getResources().getDisplayMetrics().density;
        for (TouchControls.Button button : hud.getButtonsList()) {
            if (button.action.equals("friends")) {
                hud.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, button.x * density, button.y * density, 0));
                break;
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(dialog, "FRIENDS & ONLINE • Franklin");
        waitFor(dialog, "In Story • Lobby: ember-lantern-9 • Connected Peers: 0");
        waitFor(dialog, "Alice  ★ INVITED YOU");

        // JOIN moves the player into Alice's lobby L9 and shows a joining toast.
        waitFor(dialog, "JOIN").performClick();
        waitFor(dialog, "In Story • Lobby: L9");
        assertEquals("Joining Alice...", ShadowToast.getTextOfLatestToast());
        waitFor(dialog, "IGNORE").performClick();
        // IGNORE drops the invite, so its tag must disappear from the list.
        waitGone(dialog, "Alice  ★ INVITED YOU");

        waitFor(dialog, "REQUESTS (1 NEW)").performClick();
        waitFor(dialog, "Bob wants to be friends");
        waitFor(dialog, "ACCEPT").performClick();
        // Accepting Bob's request moves him from requests to friends, which gives two friends.
        waitFor(dialog, "FRIENDS (2)");
    }
}
