/*
 * Tests HudCustomizerActivity end to end: buttons in hudPreview are selected and dragged through
 * the drawable overlay, resized and faded with D-pad keys on two sliders, and written to
 * HudLayoutManager's prefs, which a later GameActivity lays out from. Positions are in dp: the
 * touch helpers multiply by display density before dispatching, and Button x, y and radius read
 * back in dp. Several binding fields do something other than their names say, as the inline labels
 * note: loadButton saves, saveButton cancels, presetBicycle resets the selected button, presetCar
 * is Done and presetReset picks Claw. Preset choice and custom layout JSON sit under separate
 * keys, and choosing a preset removes the layout.
 */
package com.zenletra.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import dev.melnotra.GameActivity;
import dev.melnotra.HudLayoutManager;
import dev.melnotra.TouchControls;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HudCustomizerActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens the customizer directly, without going through Settings.
     */
    private HudCustomizerActivity open() {
        return Robolectric.buildActivity(HudCustomizerActivity.class).setup().get();
    }

    /** The launcher menu's Settings, then Settings' "Customize Touch HUD", starts the customizer. */
    private HudCustomizerActivity openFromSettings() {
        SettingsActivity settings = SettingsActivityTest.openFromMenu();
        settings.binding.btnCustomizeTouchHud.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(HudCustomizerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HudCustomizerActivity.class, intent).setup().get();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(HudLayoutManager.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the list afresh on each call, because a drag yields a new Button while earlier ones
     * keep their old x and y, which the tests use as the starting point; null when no button has
     * the id.
     */
    private static TouchControls.Button find(TouchControls controls, String id) {
        for (TouchControls.Button b : controls.getButtonsList()) {
            if (b.id.equals(id)) return b;
        }
        return null;
    }

    /**
     * Depth-first search for the first TouchControls below a view, used on the game screen's decor
     * view; null if there is none.
     */
    private static TouchControls touchControls(View view) {
        if (view instanceof TouchControls) return (TouchControls) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TouchControls found = touchControls(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Sends one event given in dp, scaled by density, straight to the drawable overlay, so other
     * views in the window take no part.
     */
    private static void touch(HudCustomizerActivity a, int action, float xDp, float yDp) {
        float density = a.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, xDp * density, yDp * density, 0);
        a.getDrawableOverlayView().dispatchTouchEvent(e);
        e.recycle();
    }

    /** A tap through the window at the button's centre, so a view lying over it would catch it. */
    private static void tapOnScreen(HudCustomizerActivity a, TouchControls.Button b) {
        float density = a.getResources().getDisplayMetrics().density;
        int[] at = new int[2];
        // The preview's offset in the window turns the button's dp centre into window pixels.
        a.binding.hudPreview.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, at[0] + b.x * density, at[1] + b.y * density, 0);
            // Dispatched from the decor view, the tap goes to whichever view is on top at that
            // point.
            a.getWindow().getDecorView().dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button in the preview and drags it by (dx, dy) dp. */
    private static void drag(HudCustomizerActivity a, TouchControls.Button b, float dx, float dy) {
        // Down on the button centre, a move halfway, a move to the end and up there; the button
        // should end exactly dx, dy dp away.
        touch(a, MotionEvent.ACTION_DOWN, b.x, b.y);
        touch(a, MotionEvent.ACTION_MOVE, b.x + dx / 2, b.y + dy / 2);
        touch(a, MotionEvent.ACTION_MOVE, b.x + dx, b.y + dy);
        touch(a, MotionEvent.ACTION_UP, b.x + dx, b.y + dy);
    }

    /**
     * Each key press moves the slider one step: 4 right takes scale from 1.0 to 1.2, so 0.05 a
     * step, and 40 left takes opacity from 100 to 60, one percent a step.
     */
    private static void key(View slider, int keyCode, int times) {
        for (int i = 0; i < times; i++) {
            slider.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
    }

    @Test
    public void selectDragScaleFadeAndSave_gameScreenUsesTheLayout() throws Exception {
        HudCustomizerActivity a = openFromSettings();
        TouchControls.Button jump = find(a.binding.hudPreview, HudLayoutManager.ID_JUMP);
        assertNotNull(jump);

        // Dragging also selects the button and opens its edit panel.
        drag(a, jump, -40f, -30f);
        assertEquals(HudLayoutManager.ID_JUMP, a.selectedButtonId);
        assertEquals(View.VISIBLE, a.binding.buttonEditPanel.getVisibility());
        assertEquals(View.GONE, a.binding.selectHintText.getVisibility());
        assertEquals("JUMP / CLIMB", a.binding.selectedButtonName.getText().toString());
        TouchControls.Button moved = find(a.binding.hudPreview, HudLayoutManager.ID_JUMP);
        assertEquals(jump.x - 40f, moved.x, 0.01f);
        assertEquals(jump.y - 30f, moved.y, 0.01f);

        key(a.binding.scaleSlider, KeyEvent.KEYCODE_DPAD_RIGHT, 4);   // 1.0 -> 1.2
        key(a.binding.opacitySlider, KeyEvent.KEYCODE_DPAD_LEFT, 40); // 100 -> 60
        assertEquals("120%", a.binding.scaleValueText.getText().toString());
        assertEquals("60%", a.binding.opacityValueText.getText().toString());

        a.binding.loadButton.performClick(); // labelled Save
        assertTrue(a.isFinishing());

        // Stored in dp as offsets from the button's place, so -40 and -30 equal the drag; opacity
        // is kept as a fraction, 60% as 0.6.
        JSONObject stored = new JSONObject(prefs().getString(HudLayoutManager.KEY_HUD_CUSTOM_LAYOUT, "{}"))
                .getJSONObject(HudLayoutManager.ID_JUMP);
        assertEquals(-40.0, stored.getDouble("offsetX"), 0.01);
        assertEquals(-30.0, stored.getDouble("offsetY"), 0.01);
        assertEquals(1.2, stored.getDouble("scale"), 0.001);
        assertEquals(0.6, stored.getDouble("opacity"), 0.001);

        // A game screen started afterwards lays the button out where it was dragged, scaled and faded
        Intent play = new Intent(context, GameActivity.class)
                .putExtra(GameActivity.EXTRA_DATA_DIR, new File(context.getFilesDir(), "game_data").getAbsolutePath());
        GameActivity gameScreen = Robolectric.buildActivity(GameActivity.class, play).setup().get();
        TouchControls.Button inGame = find(touchControls(gameScreen.getWindow().getDecorView()), HudLayoutManager.ID_JUMP);
        assertEquals(moved.x, inGame.x, 0.01f);
        assertEquals(moved.y, inGame.y, 0.01f);
        // The radius is scaled by the saved 1.2: a 40 dp button would come out at 48 dp.
        assertEquals(jump.radius * 1.2f, inGame.radius, 0.01f);
        assertEquals(0.6f, inGame.opacity, 0.001f);
    }

    @Test
    public void dragStopsAtTheSafeAreaAndTapOnEmptySpaceDeselects() {
        HudCustomizerActivity a = open();
        TouchControls.Button jump = find(a.binding.hudPreview, HudLayoutManager.ID_JUMP);
        // 5000 dp to the right is far past the preview, so the drag stops at the edge.
        drag(a, jump, 5000f, 0f);
        TouchControls.Button atEdge = find(a.binding.hudPreview, HudLayoutManager.ID_JUMP);
        // Preview width in dp; the centre stops one radius short of it, keeping the whole button
        // inside.
        float right = a.binding.hudPreview.getWidth() / a.getResources().getDisplayMetrics().density;
        assertEquals(right - jump.radius, atEdge.x, 0.01f);
        // The stored offset is the one that puts it at the edge: dragging back moves it at once
        drag(a, atEdge, -10f, 0f);
        assertEquals(right - jump.radius - 10f, find(a.binding.hudPreview, HudLayoutManager.ID_JUMP).x, 0.01f);

        // A down at (1, 1) dp in the corner hits no button and clears the selection.
        touch(a, MotionEvent.ACTION_DOWN, 1f, 1f);
        assertNull(a.selectedButtonId);
        assertEquals(View.GONE, a.binding.buttonEditPanel.getVisibility());
    }

    @Test
    public void presetReplacesCustomLayout_resetSelected_resetAll() throws Exception {
        HudCustomizerActivity a = open();
        TouchControls.Button jump = find(a.binding.hudPreview, HudLayoutManager.ID_JUMP);
        drag(a, jump, -40f, 0f);
        // The drag writes the custom layout at once, without Save.
        assertTrue(prefs().getString(HudLayoutManager.KEY_HUD_CUSTOM_LAYOUT, "").contains(HudLayoutManager.ID_JUMP));

        // Reset selected: the selected button goes back to its place at full size and opacity
        key(a.binding.scaleSlider, KeyEvent.KEYCODE_DPAD_RIGHT, 2);
        a.binding.presetBicycle.performClick(); // labelled Reset button
        HudLayoutManager.ButtonConfig c = HudLayoutManager.getConfig(a, HudLayoutManager.ID_JUMP);
        assertEquals(0f, c.offsetX, 0f);
        assertEquals(1f, c.scale, 0f);
        assertEquals(jump.x, find(a.binding.hudPreview, HudLayoutManager.ID_JUMP).x, 0.01f);
        assertEquals("100%", a.binding.scaleValueText.getText().toString());

        // A preset replaces the custom layout
        drag(a, find(a.binding.hudPreview, HudLayoutManager.ID_JUMP), -40f, 0f);
        a.binding.presetCar.performClick(); // labelled Done: back to the presets
        assertEquals(View.VISIBLE, a.binding.selectHintText.getVisibility());
        a.binding.presetReset.performClick(); // labelled Claw
        // Choosing a preset stores it and drops the whole custom layout; the jump button takes
        // that preset's 1.1 scale.
        assertEquals(HudLayoutManager.PRESET_CLAW_4_FINGER, prefs().getString(HudLayoutManager.KEY_HUD_PRESET, null));
        assertNull(prefs().getString(HudLayoutManager.KEY_HUD_CUSTOM_LAYOUT, null));
        assertEquals(1.1f, HudLayoutManager.getConfig(a, HudLayoutManager.ID_JUMP).scale, 0.001f);

        // Reset all: default preset, no custom entries, no selection
        drag(a, find(a.binding.hudPreview, HudLayoutManager.ID_JUMP), -40f, 0f);
        a.binding.resetButton.performClick(); // labelled Reset all
        assertEquals(HudLayoutManager.PRESET_DEFAULT, prefs().getString(HudLayoutManager.KEY_HUD_PRESET, null));
        assertNull(prefs().getString(HudLayoutManager.KEY_HUD_CUSTOM_LAYOUT, null));
        assertNull(a.selectedButtonId);
        assertEquals(View.GONE, a.binding.buttonEditPanel.getVisibility());
        assertEquals(jump.x, find(a.binding.hudPreview, HudLayoutManager.ID_JUMP).x, 0.01f);

        a.binding.saveButton.performClick(); // labelled Cancel
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "w760dp-h360dp-land")
    public void tapsOnTheTopCentreButtonsSelectThemAndResetNothingInLandscape() {
        HudCustomizerActivity a = openFromSettings();
        drag(a, find(a.binding.hudPreview, HudLayoutManager.ID_JUMP), -40f, 0f); // a layout RESET ALL would erase
        for (String id : new String[] {HudLayoutManager.ID_CAM, HudLayoutManager.ID_PHONE,
                HudLayoutManager.ID_PAUSE, HudLayoutManager.ID_SETTINGS}) {
            // Tapped through the window, so a top-bar control lying over these buttons would take
            // the tap; each tap must select the button instead, as its label shows.
            tapOnScreen(a, find(a.binding.hudPreview, id));
            assertEquals(HudCustomizerActivity.getButtonLabel(id), a.binding.selectedButtonName.getText().toString());
        }
        // The custom layout is still there, so nothing reset it, and the customizer did not close.
        assertTrue(prefs().getString(HudLayoutManager.KEY_HUD_CUSTOM_LAYOUT, "").contains(HudLayoutManager.ID_JUMP));
        assertFalse(a.isFinishing());
    }

    @Test
    public void vehicleTabCyclesItsModesAndOnFootRestoresIt() {
        HudCustomizerActivity a = open();
        String label = a.binding.vehicleTab.getText().toString();
        String[] names = {"CAR", "BICYCLE", "AIRCRAFT", "SUBMARINE", "PARACHUTE", "CAR"};
        // Each click moves to the next vehicle mode, and after PARACHUTE it wraps to CAR; the
        // modes run 1, 2, 4, 5, 7, skipping 3 and 6.
        int[] modes = {1, 2, 4, 5, 7, 1};
        for (int i = 0; i < names.length; i++) {
            a.binding.vehicleTab.performClick();
            assertEquals(names[i] + " \u25b8", a.binding.vehicleTab.getText().toString());
            assertEquals(modes[i], a.binding.hudPreview.getMode());
        }
        assertTrue(a.inVehicleMode);
        // On foot leaves vehicle mode and puts the tab's first label back.
        a.binding.onFootTab.performClick();
        assertFalse(a.inVehicleMode);
        assertEquals(label, a.binding.vehicleTab.getText().toString());
        assertEquals(TouchControls.MODE_ON_FOOT, a.binding.hudPreview.getMode());
    }
}
