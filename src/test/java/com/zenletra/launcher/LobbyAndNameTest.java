/*
 * Drives the Online card's lobby-code and player-name dialogs through Robolectric: a test clicks a
 * view to open a dialog, and answer then fills its text field and presses a button. The first test
 * checks that both values survive finishing the activity and building a new one, so they must be
 * stored somewhere other than instance fields. The second test checks two things: the neutral
 * button clears the code, and a blank name keeps the previous one.
 */
package com.zenletra.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The lobby code and player name dialogs of the Online card. */
@RunWith(RobolectricTestRunner.class)
public class LobbyAndNameTest {

    /**
     * Acts on whichever alert dialog was shown last, so it must be called right after the click
     * that opens the dialog. The cast assumes the dialog's custom view is the EditText itself.
     */
    private static void answer(String text, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(button).performClick();
        // Lets work posted by the button handler run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lobbyCodeAndNameAreKeptAfterARestart() {
        R2DownloaderActivity activity = MainMenuTest.startLauncher();
        activity.binding.cardOnlineLobby.performClick();
        answer("CREW42", DialogInterface.BUTTON_POSITIVE);
        activity.binding.txtOnlineFriendsSub.performClick();
        answer("Lamar", DialogInterface.BUTTON_POSITIVE);
        activity.finish();

        // A separate instance shows its values only if they were read back from storage on
        // creation.
        R2DownloaderActivity restarted = Robolectric.buildActivity(R2DownloaderActivity.class).setup().get();
        assertEquals("CREW42", restarted.getLobbyCode());
        assertEquals("Lamar", restarted.getPlayerName());
        assertTrue(restarted.binding.cardOnlineLobby.getText().toString().contains("CREW42"));
        assertTrue(restarted.binding.txtOnlineFriendsSub.getText().toString().contains("Lamar"));
    }

    @Test
    public void usePublicClearsTheCodeAndAnEmptyNameKeepsTheLastOne() {
        R2DownloaderActivity activity = MainMenuTest.startLauncher();
        activity.setLobbyCode("CREW42");
        activity.setPlayerName("Lamar");
        activity.binding.cardOnlineLobby.performClick();
        // The typed text does not matter here: the neutral button falls back to the public lobby
        // and leaves an empty code, whatever the field holds.
        answer("IGNORED", DialogInterface.BUTTON_NEUTRAL);
        assertEquals("", activity.getLobbyCode());
        assertTrue(activity.binding.cardOnlineLobby.getText().toString().contains(activity.getString(R.string.menu_public_lobby)));

        activity.binding.txtOnlineFriendsSub.performClick();
        // Whitespace alone counts as empty, so the name set earlier must stay.
        answer("   ", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Lamar", activity.getPlayerName());
    }
}
