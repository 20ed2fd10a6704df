/*
 * Implements an Android View that draws an on-screen game HUD and turns touches into three polled
 * outputs: key names plus a fire bit from input(), a virtual gamepad from padState(), and a menu
 * pointer with clicks and wheel notches from menuPointer(). setContext decodes a flag word into a
 * vehicle mode and overlay flags, and a set of predicates built from those flags picks which
 * button set layoutButtons builds, how onTouchEvent routes each finger and what onDraw paints.
 * Each finger becomes a Grip keyed by pointer id that holds either an index into the button list
 * or a negative role code (camera drag, left or right stick, ignored, menu pointer). Short taps
 * are stretched by expiry timestamps (keyUntil, padBitUntil, fireUntil, the prompt hold) so a
 * caller polling on its own schedule still sees them. setPromptsJson supplies game prompts, and
 * syncPromptButtons uses them to highlight matching buttons or to append pill buttons after the
 * fixed ones.
 */
package dev.melnotra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TouchControls extends View {
    /**
     * Each pad constant is a distinct single bit (together bits 0 to 15), so several can be ORed
     * into PadState.buttons, stored as a Button's padBits mask, or used as a key in padBitUntil.
     */
    public static final int PAD_L2 = 1;
    public static final int PAD_R2 = 2;
    public static final int PAD_L1 = 4;
    public static final int PAD_R1 = 8;
    public static final int PAD_NORTH = 16;
    public static final int PAD_EAST = 32;
    public static final int PAD_SOUTH = 64;
    public static final int PAD_WEST = 128;
    public static final int PAD_SELECT = 256;
    public static final int PAD_L3 = 512;
    public static final int PAD_START = 2048;
    public static final int PAD_UP = 4096;
    public static final int PAD_R3 = 1024;
    public static final int PAD_DOWN = 16384;
    public static final int PAD_LEFT = 32768;
    public static final int PAD_RIGHT = 8192;
    /**
     * Stick travel in dp: a drag of RADIUS from the touch origin is full deflection, and the same
     * value is the drawn radius of each stick base and the clamp on its knob.
     */
    private static final float RADIUS = 58f;
    /**
     * Vertical menu drag in dp that counts as one wheel notch; 56 dp of drag yields 2 notches.
     */
    private static final float SCROLL_NOTCH = 28f;
    /**
     * Movement in dp that a menu touch may make and still count as a tap; pointer-only menus use
     * 18 dp instead (see menuMove).
     */
    private static final float TAP_SLOP = 10f;
    /**
     * Change in distance between two fingers, in dp, that counts as one wheel notch during a
     * pinch.
     */
    private static final float PINCH_NOTCH = 40f;
    /**
     * The timing values here are nanoseconds compared against System.nanoTime(); 40_000_000 ns is
     * 40 ms. CLICK_DELAY is the earliest a tap click may start after the touch began, and
     * MIN_PRESS is how long that click is reported as down.
     */
    private static final long CLICK_DELAY = 40_000_000L;
    private static final long MIN_PRESS = 60_000_000L;
    /**
     * After a menu tap, a change in menu depth within AGAIN_WINDOW (500 ms) schedules a second
     * click AGAIN_DELAY (250 ms) later; see menuPointer.
     */
    private static final long AGAIN_WINDOW = 500_000_000L;
    private static final long AGAIN_DELAY = 250_000_000L;
    /**
     * Mode values sit in the low byte of the setContext flag word; any value above MODE_PARACHUTE
     * falls back to MODE_ON_FOOT, and MODE_CAR through MODE_PASSENGER count as being in a vehicle
     * (inCar).
     */
    public static final int MODE_ON_FOOT = 0;
    public static final int MODE_CAR = 1;
    public static final int MODE_BICYCLE = 2;
    public static final int MODE_HELI = 3;
    public static final int MODE_PLANE = 4;
    public static final int MODE_SUBMARINE = 5;
    public static final int MODE_PASSENGER = 6;
    public static final int MODE_PARACHUTE = 7;
    /**
     * Context flags occupy bits 8 to 15 and 20 to 26 of the setContext word, so they never overlap
     * the low byte that carries the mode.
     */
    private static final int CTX_BAR = 1 << 20;
    private static final int CTX_SCRIPTED = 1 << 21;
    private static final int CTX_CURSOR = 1 << 22;
    private static final int CTX_POINTER = 1 << 23;
    private static final int CTX_PHONE = 1 << 24;
    private static final int CTX_AIM_LOCKED = 1 << 25;
    private static final int CTX_GUN = 1 << 26;
    private static final int CTX_VEHICLE_NEAR = 1 << 8;
    private static final int CTX_HIDDEN = 1 << 10;
    private static final int CTX_ALERT = 1 << 11;
    private static final int CTX_MENU = 1 << 12;
    private static final int CTX_MAP = 1 << 13;
    private static final int CTX_TEXT_BOX = 1 << 14;
    private static final int CTX_CUTSCENE = 1 << 15;
    private static final int CTX_CUTSCENE_SKIP = 1 << 9;
    /**
     * Timings and step size used by radioSteps, in nanoseconds and dp.
     */
    private static final long RADIO_PRESS_NS = 80_000_000L;
    private static final long RADIO_RELEASE_NS = 150_000_000L;
    private static final float RADIO_STEP = 40f;
    /**
     * Multiplier on camera drag deltas before they go to GameActivity.nativeLook; the XML
     * constructors fix it at 1.
     */
    private final float lookSensitivity;
    /**
     * Pixels per dp. Touch coordinates are divided by it on entry and onDraw scales the canvas by
     * it, so every stored position, radius and safe-area edge is in dp.
     */
    private final float density;
    /**
     * Shared drawing objects reused by every draw helper; each helper sets the style and stroke it
     * needs, and currentDrawAlpha supplies the colour alpha, so settings carry over between
     * helpers unless reset.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rectF = new RectF();
    /**
     * Ordered button list: fixed buttons first, then extras from baseCount, then prompt pills from
     * fixedCount. Grip.button stores positions in this list, so any rebuild must clear or trim
     * grips that point into it.
     */
    private final ArrayList<Button> buttons = new ArrayList<>();
    /**
     * Active touches keyed by MotionEvent pointer id; a pointer id is reused by Android after the
     * finger lifts, which is why ACTION_UP removes the entry.
     */
    private final HashMap<Integer, Grip> grips = new HashMap<>();
    /**
     * Key name to expiry time in nanoseconds. A tap puts its key here for 120 ms and input()
     * reports every key whose expiry is still ahead, so a tap shorter than the polling interval is
     * not lost.
     */
    private final HashMap<String, Long> keyUntil = new HashMap<>();
    /**
     * Expiry time of a fire tap; input() sets fire bit 1 while now is before it.
     */
    private long fireUntil;
    /**
     * Time before which radioSteps emits no further key step.
     */
    private long radioKeyFree = 0L;
    /**
     * Toggled by each press of the aim button; padState holds the aim pad bit while it is set on
     * foot, and release() clears it.
     */
    private boolean aim;
    /**
     * Safe drawing area in dp, computed by layoutButtons from the window insets; every button
     * position is clamped inside it.
     */
    private float left;
    private float right;
    private float top;
    private float bottom;
    private int mode = MODE_ON_FOOT;
    /**
     * True for MODE_CAR through MODE_PASSENGER; in a vehicle only fire buttons among held buttons
     * turn camera drags into look (movesCamera).
     */
    private boolean inCar;
    /**
     * Whether the cutscene skip button is shown, taken from CTX_CUTSCENE_SKIP.
     */
    private boolean skip;
    /**
     * Index of the first button added after the base set (skip button, text box keys, pills); when
     * only the skip flag changes, setContext drops grips at or above it because those indices may
     * now name different buttons.
     */
    private int baseCount;
    private boolean hidden;
    private boolean alert;
    private boolean menu;
    private boolean textBox;
    private boolean cutscene;
    private boolean aimLocked;
    private boolean hasGun;
    /**
     * Camera drag accumulated while aim is locked in pad mode, and the stick value derived from
     * it; padState consumes the drag on each poll and decays the stick when no drag arrives.
     */
    private float lockedDragX = 0f;
    private float lockedDragY = 0f;
    private float lockedStickX = 0f;
    private float lockedStickY = 0f;
    /**
     * These mirror the CTX_* flags from the last setContext call and feed the mode predicates
     * below.
     */
    private boolean bar;
    private boolean scripted;
    private boolean cursor;
    private boolean pointer;
    private boolean phone;
    /**
     * Prompts parsed by setPromptsJson; syncPromptButtons turns them into highlights or pills.
     */
    private final ArrayList<PromptItem> promptItems = new ArrayList<>();
    /**
     * Game input code to pad bit mask, filled from the JSON "padMap" array; padMapGet falls back
     * to a built-in default when an input has no entry.
     */
    private final HashMap<Integer, Integer> padMap = new HashMap<>();
    /**
     * Last JSON passed to setPromptsJson, so an identical string is skipped without reparsing or
     * relayout.
     */
    private String lastPromptsJson = "";
    /**
     * Latch for a tapped prompt pill: its input and bits stay reported by the poll methods for 90
     * ms after the press, even if the finger already lifted.
     */
    private int promptHoldInput = -1;
    private int promptHoldBits = 0;
    private long promptHoldUntil = 0L;
    /**
     * Pad bit mask to expiry time; a pad-mode tap keeps its bits pressed for 100 ms so padState
     * sees it.
     */
    private final HashMap<Integer, Long> padBitUntil = new HashMap<>();
    /**
     * Number of fixed (non-pill) buttons; syncPromptButtons trims the list back to this length
     * before adding new pills.
     */
    private int fixedCount;
    /**
     * Pointer ids of the menu pointer finger and of a second finger used for pinch zoom; -1 means
     * none.
     */
    private int mouseId = -1;
    private int pinchId = -1;
    private int drag;
    /**
     * Time the menu pointer finger touched down; a tap's click starts no earlier than CLICK_DELAY
     * after it.
     */
    private long mouseSince;
    private float originX;
    private float originY;
    private float lastY;
    /**
     * Fractional wheel notches from scrolling and pinching; menuPointer hands out the whole part
     * and keeps the remainder.
     */
    private float wheelAcc;
    /**
     * Window in nanoseconds during which menuPointer reports the button as down for a tap click.
     */
    private long clickFrom;
    private long clickUntil;
    private float pinchDist;
    /**
     * From CTX_MAP: menu drags move the pointer (drag state 1) instead of scrolling, and the
     * repeat click after a depth change is suppressed.
     */
    private boolean map;
    /**
     * Whether the full pad drawer is shown; toggled by any button whose action is "nav".
     */
    private boolean nav;
    /**
     * Menu pointer position as a fraction of screen width and height (0 to 1); -1 until the first
     * menu touch.
     */
    private float pointerX = -1f;
    private float pointerY = -1f;
    private Runnable friendsRequest;
    private Runnable keyboardRequest;
    /**
     * Menu depth reported by setMenuDeeper and the depth recorded at the last tap; menuPointer
     * compares them to decide on a repeat click.
     */
    private int deeperNow;
    private int deeperAtTap;
    private long tappedAt;
    /**
     * View size in pixels from onSizeChanged or onLayout; 0 until the view is first measured, when
     * getWidth()/getHeight() or the display size are used instead.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Alpha for the button being drawn, set per button in onDraw and read by every draw helper.
     */
    private float currentDrawAlpha = 1f;
    /**
     * Controls are suppressed only when the game hides the HUD and nothing in hasHiddenOverlay
     * still needs touch.
     */
    private boolean controlsHidden() {
        return hidden && !hasHiddenOverlay();
    }
    /**
     * Conditions that keep touch controls alive while CTX_HIDDEN is set: an alert, text box, menu
     * or bar, prompts outside a cutscene, or a cursor that is scripted or a pointer.
     */
    private boolean hasHiddenOverlay() {
        return alert
                || textBox
                || menu
                || bar
                || (!promptItems.isEmpty() && !cutscene)
                || (cursor && (scripted || pointer));
    }
    /**
     * Cutscene layout applies only when no alert or menu takes over; an alert during a cutscene
     * shows the alert buttons instead.
     */
    private boolean cutsceneMode() {
        return cutscene && !alert && !isMenuMode();
    }
    /**
     * Hidden HUD with only text box keys and prompt pills: requires CTX_HIDDEN, no alert or menu,
     * no cursor-plus-pointer, and at least one of text box, bar or prompts. For example hidden
     * plus a prompt list and nothing else gives this overlay.
     */
    private boolean isHiddenPromptOverlay() {
        return hidden && !alert && !menu && !(cursor && pointer)
                && (textBox || bar || !promptItems.isEmpty());
    }
    /**
     * Menu mode comes from the menu flag or from a cursor that is scripted or a pointer, but an
     * alert, the hidden prompt overlay or fully hidden controls take priority. Public so the host
     * can tell whether touches drive the menu pointer.
     */
    public boolean isMenuMode() {
        return !alert && !isHiddenPromptOverlay() && !controlsHidden()
                && (menu || (cursor && (scripted || pointer)));
    }
    /**
     * A pointer without a menu shows only back and pause and uses a wider tap slop.
     */
    private boolean isPointerOnly() {
        return pointer && !menu;
    }
    /**
     * Scripted state is split by the bar flag: with the bar it gets menu arrows and stacked pills,
     * without it a scene layout; both require no menu, alert, cutscene or hidden flag.
     */
    private boolean isScriptedBar() {
        return scripted && bar && !isMenuMode() && !alert && !cutscene && !hidden;
    }
    private boolean isScriptedScene() {
        return scripted && !bar && !isMenuMode() && !alert && !cutscene && !hidden;
    }
    /**
     * In pad mode touches become virtual gamepad input; input() then reports only timed keys and
     * held keyboard-only buttons, and padState() is active.
     */
    private boolean isPadMode() {
        return !controlsHidden() && !alert && !cutsceneMode()
                && !isMenuMode() && !isHiddenPromptOverlay() && !textBox;
    }
    private boolean radioMode() { return mode == MODE_CAR || mode == MODE_PASSENGER; }
    /**
     * Bounds-checks the index because a grip can outlive a relayout and point past the end of the
     * list.
     */
    private boolean isWheel(Grip grip) {
        return grip.button >= 0 && grip.button < buttons.size()
                && buttons.get(grip.button).wheel;
    }
    /**
     * While any wheel button is held, camera drags stop calling nativeLook and padState steers the
     * right stick from the other fingers instead.
     */
    private boolean anyWheelHeld() {
        for (Grip grip : grips.values()) if (isWheel(grip)) return true;
        return false;
    }
    /**
     * A plain camera grip (-1) always looks; stick, ignored and menu grips and wheel buttons never
     * do. A finger that started on a button also looks when it slides, except in a vehicle where
     * only fire buttons allow it; for example on foot, sliding off the jump button turns the
     * camera.
     */
    private boolean movesCamera(Grip grip) {
        if (grip.button == -1) return true;
        if (grip.button < 0 || isWheel(grip)) return false;
        if (grip.button >= buttons.size()) return false;
        return !inCar || buttons.get(grip.button).action.equals("fire");
    }
    private void radioSteps(Grip grip, long now) {
        float dx = grip.x - grip.stepX;
        float dy = grip.y - grip.stepY;
        boolean horizontal = Math.abs(dx) >= Math.abs(dy);
        float primary = horizontal ? dx : dy;
        if (Math.abs(primary) < RADIO_STEP) return;
        if (now < radioKeyFree) return;
        if (!grip.stepped) {
            grip.stepped = true;
            keyUntil.remove("KeyQ");
            radioKeyFree = now + RADIO_RELEASE_NS;
            return;
        }
        keyUntil.put(primary > 0f ? "Comma" : "Period", now + RADIO_PRESS_NS);
        radioKeyFree = now + 160_000_000L;
        if (horizontal) grip.stepX += Math.signum(primary) * RADIO_STEP;
        else grip.stepY += Math.signum(primary) * RADIO_STEP;
    }
    /**
     * Applies a 0.08 dead zone and clamps to -1..1: 0.05 gives 0, 0.5 stays 0.5, 1.3 gives 1.
     */
    private static float stickAxis(float v) {
        float a = Math.abs(v);
        if (a < 0.08f) return 0f;
        return Math.max(-1f, Math.min(1f, v));
    }
    /**
     * One game prompt. input is the game input code, bits a mask carried with it, padBits
     * alternative pad masks each matched against buttons or turned into a pill, padIcons the icon
     * for each of those masks by position, and the stick flags ask for a stick rather than a
     * button.
     */
    public static final class PromptItem {
        final String label;
        final String icon;
        final int input;
        final int bits;
        final int[] padBits;
        final String[] padIcons;
        final boolean stickLeft;
        final boolean stickRight;
        public PromptItem(String label, String icon, int input, int bits,
                   int[] padBits, String[] padIcons, boolean stickLeft, boolean stickRight) {
            this.label = label;
            this.icon = icon;
            this.input = input;
            this.bits = bits;
            this.padBits = padBits;
            this.padIcons = padIcons;
            this.stickLeft = stickLeft;
            this.stickRight = stickRight;
        }
    }
    private int buttonPadBits(Button b) { return b.padBits; }
    /**
     * True when any prompt asks for the given stick; onDraw then highlights that stick, and in
     * scripted scenes a right-half touch becomes a right stick grip.
     */
    private boolean asksStick(boolean right) {
        for (int i = 0; i < promptItems.size(); i++) {
            PromptItem item = promptItems.get(i);
            if (right ? item.stickRight : item.stickLeft) return true;
        }
        return false;
    }
    /**
     * Adds one pill candidate to three parallel lists unless an equal one exists: a candidate with
     * bits is a duplicate when bits match, and one without bits when its input (0 or more)
     * matches. Null icon becomes "action" and null label an empty string, so later code can read
     * them without checks.
     */
    private static void addPillCandidate(ArrayList<int[]> inputs, ArrayList<String> icons,
                                  ArrayList<String> labels, int input, int bits,
                                  String icon, String label) {
        for (int j = 0; j < inputs.size(); j++) {
            int[] prev = inputs.get(j);
            if ((bits != 0 && prev[1] == bits) || (bits == 0 && input >= 0
                    && prev[0] == input)) return;
        }
        inputs.add(new int[]{input, bits});
        icons.add(icon != null ? icon : "action");
        labels.add(label != null ? label : "");
    }
    /**
     * Short text drawn on a pill for a prompt icon; an empty result means no badge, and
     * drawPromptPill shows "*" when there is neither badge nor label. Badges of three or more
     * characters get extra width.
     */
    private static String promptGlyphBadge(String icon) {
        if (icon == null) return "";
        switch (icon) {
            case "pad-a": return "A";
            case "pad-b": return "B";
            case "pad-x": return "X";
            case "pad-y": return "Y";
            case "pad-lb": return "LB";
            case "pad-rb": return "RB";
            case "pad-lt": return "LT";
            case "pad-rt": return "RT";
            case "pad-ls": return "LS";
            case "pad-rs": return "RS";
            case "pause": return "||";
            case "context": return "E";
            case "check": return "OK";
            case "back": return "<";
            case "tab": return "TAB";
            case "skip": return ">>";
            case "view": return "CAM";
            case "up": return "^";
            case "down": return "v";
            case "left": return "<";
            case "right": return ">";
            default: return "";
        }
    }

    // A prompt matches a button by its game input; otherwise by a shared pad bit.
    private boolean matchesButton(Button b, PromptItem item) {
        // Each case lists the game input codes that a fixed button stands for; shared cases let
        // alias buttons (menu and nav keys, alert and text box keys) answer the same codes.
        int in = item.input;
        switch (b.id) {
            case "btn_fire_primary":
            case "btn_driveby_fire":
            case "btn_fire_claw":
                if (in == 24 || in == 69 || in == 92 || in == 114) return true;
                break;
            case "btn_interact":
                if (in == 51 || in == 52) return true;
                break;
            case "btn_headlights":
                if (in == 74) return true;
                break;
            case "btn_text_ok":
            case "btn_alert_yes":
            case "nav_Enter":
            case "btn_menu_ok":
                if (in == 176 || in == 201 || in == 237) return true;
                break;
            case "nav_ArrowUp":
            case "btn_menu_up":
                if (in == 172 || in == 188) return true;
                break;
            case "btn_crouch":
                if (in == 36 || in == 73) return true;
                break;
            case "btn_bike_sprint":
            case "btn_sprint":
                if (in == 21) return true;
                break;
            case "btn_look_back":
                if (in == 26 || in == 79) return true;
                break;
            case "btn_reload":
                if (in == 45) return true;
                break;
            case "btn_alert_no":
            case "btn_text_cancel":
            case "btn_menu_back":
            case "nav_Backspace":
                if (in == 177 || in == 202 || in == 238) return true;
                break;
            case "btn_weapon_wheel":
                if (in == 37 || in == 99) return true;
                break;
            case "btn_parachute":
                if (in == 144 || in == 145) return true;
                break;
            case "nav_ArrowDown":
            case "btn_menu_down":
                if (in == 173 || in == 187) return true;
                break;
            case "nav_ArrowLeft":
            case "btn_menu_left":
                if (in == 174 || in == 189) return true;
                break;
            case "btn_sub_dive":
                if (in == 132) return true;
                break;
            case "btn_sub_rise":
                if (in == 131) return true;
                break;
            case "btn_chute_left":
                if (in == 152) return true;
                break;
            case "btn_skip_cutscene":
                if (in == 18) return true;
                break;
            case "btn_aim":
                if (in == 25 || in == 68 || in == 91) return true;
                break;
            case "btn_cam":
                if (in == 0) return true;
                break;
            case "btn_gas":
                if (in == 71 || in == 87) return true;
                break;
            case "btn_menu_right":
            case "nav_ArrowRight":
                if (in == 175 || in == 190) return true;
                break;
            case "btn_yaw_right":
                if (in == 90) return true;
                break;
            case "btn_brake":
                if (in == 72 || in == 88) return true;
                break;
            case "btn_cover":
                if (in == 44) return true;
                break;
            case "btn_pause":
                if (in == 199 || in == 200) return true;
                break;
            case "btn_phone":
                if (in == 27) return true;
                break;
            case "btn_radio":
                if (in == 85) return true;
                break;
            case "btn_special_vehicle":
            case "btn_special":
                if (in == 28 || in == 29 || in == 65) return true;
                break;
            case "btn_chute_right":
                if (in == 153) return true;
                break;
            case "btn_yaw_left":
                if (in == 89) return true;
                break;
            case "btn_enter_vehicle":
            case "btn_exit_vehicle":
                if (in == 23 || in == 75) return true;
                break;
            case "btn_handbrake":
                if (in == 76) return true;
                break;
            case "btn_gear":
                if (in == 113) return true;
                break;
            case "btn_horn":
                if (in == 86) return true;
                break;
            case "btn_jump":
                if (in == 22) return true;
                break;
            default:
                break;
        }
        // Pad fallback needs the button's whole mask to equal one listed mask exactly, so a
        // combined mask such as L3|R3 matches only an identical entry.
        int padBits = buttonPadBits(b);
        if (padBits != 0) {
            for (int bit : item.padBits) if (bit == padBits) return true;
        }
        return false;
    }
    /**
     * Gives each fixed gameplay button its pad mask and marks wheel buttons; pills, keyboard-only
     * keys and pad drawer buttons keep the bits they were created with. Must run after buttons are
     * built and before syncPromptButtons, whose pad matching reads padBits, and again when padMap
     * changes. padMapGet lets the game's padMap override the default for inputs it lists; ids not
     * listed keep their current padBits.
     */
    private void assignPadBindings() {
        for (Button b : buttons) {
            if (b.isPrompt || b.keyboardOnly || b.action.startsWith("pad:")) continue;
            switch (b.id) {
                case "btn_phone":
                // btn_phone falls through and shares PAD_UP with the menu up arrow.
                case "btn_menu_up": b.padBits = PAD_UP; break;
                case "btn_menu_down": b.padBits = PAD_DOWN; break;
                case "btn_menu_left": b.padBits = PAD_LEFT; break;
                case "btn_menu_right": b.padBits = PAD_RIGHT; break;
                case "btn_menu_ok":
                case "btn_alert_yes": b.padBits = PAD_SOUTH; break;
                case "btn_jump": b.padBits = padMapGet(22, PAD_WEST); break;
                case "btn_menu_back":
                case "btn_alert_no": b.padBits = PAD_EAST; break;
                case "btn_pause": b.padBits = PAD_START; break;
                case "btn_bike_sprint": b.padBits = PAD_SOUTH; break;
                case "btn_sprint": b.padBits = padMapGet(21, PAD_SOUTH); break;
                case "btn_gas":
                    // Depends on the current mode, so a mode change needs this to run again, which
                    // layoutButtons does.
                    b.padBits = mode == MODE_BICYCLE ? PAD_SOUTH : PAD_R2;
                    break;
                case "btn_brake": b.padBits = PAD_L2; break;
                case "btn_fire_primary":
                case "btn_fire_claw":
                    b.padBits = padMapGet(24, PAD_R2);
                    break;
                case "btn_aim":
                    b.padBits = padMapGet(25, PAD_L2);
                    break;
                case "btn_enter_vehicle":
                    b.padBits = padMapGet(23, PAD_NORTH);
                    break;
                case "btn_exit_vehicle":
                    b.padBits = padMapGet(75, PAD_NORTH);
                    break;
                case "btn_interact":
                    b.padBits = padMapGet(51, PAD_RIGHT);
                    break;
                case "btn_crouch":
                    b.padBits = padMapGet(36, PAD_L3);
                    break;
                case "btn_reload":
                    b.padBits = padMapGet(45, PAD_EAST);
                    break;
                case "btn_cover":
                    b.padBits = padMapGet(44, PAD_R1);
                    break;
                case "btn_special":
                case "btn_special_vehicle":
                    b.padBits = PAD_L3 | PAD_R3;
                    break;
                case "btn_weapon_wheel":
                    b.padBits = padMapGet(37, PAD_L1);
                    b.wheel = true;
                    break;
                case "btn_radio":
                    b.padBits = padMapGet(85, PAD_LEFT);
                    b.wheel = true;
                    break;
                case "btn_horn":
                    b.padBits = padMapGet(86, PAD_L3);
                    break;
                case "btn_look_back":
                    b.padBits = PAD_R3;
                    break;
                case "btn_headlights":
                    b.padBits = PAD_RIGHT;
                    break;
                case "btn_gear":
                    b.padBits = PAD_L3;
                    break;
                case "btn_cam":
                    b.padBits = PAD_SELECT;
                    break;
                case "btn_char_switch":
                    b.padBits = PAD_DOWN;
                    b.wheel = true;
                    break;
                case "btn_handbrake":
                    b.padBits = padMapGet(76, PAD_R1);
                    break;
                case "btn_chute_left":
                case "btn_yaw_left":
                    b.padBits = PAD_L1;
                    break;
                case "btn_chute_right":
                case "btn_yaw_right":
                    b.padBits = PAD_R1;
                    break;
                case "btn_parachute":
                    b.padBits = PAD_SOUTH;
                    break;
                case "btn_sub_rise":
                    b.padBits = PAD_WEST;
                    break;
                case "btn_sub_dive":
                    b.padBits = PAD_SOUTH;
                    break;
                case "btn_driveby_fire":
                    // Aircraft fire with south, passengers with R2, and other vehicles press L1
                    // and R1 together.
                    if (mode == MODE_HELI || mode == MODE_PLANE) b.padBits = PAD_SOUTH;
                    else if (mode == MODE_PASSENGER) b.padBits = PAD_R2;
                    else b.padBits = PAD_L1 | PAD_R1;
                    break;
            }
        }
    }
    /**
     * Pill buttons get a radius of half their height, an id from the current list size, and a
     * "prompt:" action that no key path sends: input() skips prompt buttons and onTouchEvent
     * latches promptInput and promptBits instead. asked is set so every pill draws highlighted.
     */
    private void addPromptPillButton(float cx, float cy, float w, float h, int input,
                                     int bits, String icon, String label) {
        Button b = new Button("prompt_" + buttons.size(), cx, cy, h * 0.5f, w, h,
                ButtonShape.PILL, IconType.NONE,
                "prompt:" + input + ":" + bits, 1f);
        b.asked = true;
        b.isPrompt = true;
        b.promptInput = input;
        b.promptBits = bits;
        b.promptIcon = icon;
        b.promptLabel = label;
        buttons.add(b);
    }
    /**
     * Snapshot returned by menuPointer: position as screen fractions (-1 when unset), whether the
     * button is down, and whole wheel notches since the last poll.
     */
    public static final class MenuPointer {
        public float x = -1f;
        public float y = -1f;
        public boolean down;
        public int wheel;
    }
    /**
     * Geometry and look are fixed at creation; the package-private flags are filled in afterwards
     * by layout and prompt code. Circles are hit-tested by radius and other shapes by width and
     * height.
     */
    public static final class Button {
        public final String id;
        public final float x;
        public final float y;
        public final float radius;
        public final float width;
        public final float height;
        public final ButtonShape shape;
        public final IconType icon;
        public final String action;
        public final float opacity;
        boolean asked;
        boolean isPrompt;
        int padBits = 0;
        boolean wheel = false;
        boolean keyboardOnly = false;
        String customLabel = "";
        int promptInput = -1;
        int promptBits = 0;
        String promptLabel = "";
        String promptIcon = "";
        /**
         * Circle form: width and height are both twice the radius.
         */
        public Button(String id, float x, float y, float radius, IconType icon, String action, float opacity) {
            this(id, x, y, radius, radius * 2f, radius * 2f, ButtonShape.CIRCLE, icon, action, opacity);
        }
        /**
         * Box form: radius is half the smaller side, so a 46 by 106 pedal gets radius 23.
         */
        public Button(String id, float x, float y, float width, float height, ButtonShape shape,
                      IconType icon, String action, float opacity) {
            this(id, x, y, Math.min(width, height) * 0.5f, width, height, shape, icon, action, opacity);
        }
        public Button(String id, float x, float y, float radius, float width, float height,
                      ButtonShape shape, IconType icon, String action, float opacity) {
            this.id = id;
            this.x = x;
            this.y = y;
            this.radius = radius;
            this.width = width;
            this.height = height;
            this.shape = shape;
            this.icon = icon;
            this.action = action;
            this.opacity = opacity;
        }
    }
    /**
     * Screen size in dp, at least 1 so normalising the pointer position never divides by zero.
     */
    private float screenW() {
        int w = viewWidth > 0 ? viewWidth : getWidth();
        return Math.max(1f, w / density);
    }
    private float screenH() {
        int h = viewHeight > 0 ? viewHeight : getHeight();
        return Math.max(1f, h / density);
    }
    // button: index into buttons, or -1 camera drag, -2 left stick, -3 ignored, -4 menu pointer, -5 right stick
    public static final class Grip {
        /**
         * startX/startY are the stick or drag origin; a wheel press resets them on the other grips
         * to their current point. stepX/stepY and stepped track the last radio step position.
         */
        int button;
        float startX;
        float startY;
        float x;
        float y;
        float stepX;
        float stepY;
        boolean stepped;
        public Grip(int button, float startX, float startY) {
            this.button = button;
            this.startX = startX;
            this.startY = startY;
            this.x = startX;
            this.y = startY;
            this.stepX = startX;
            this.stepY = startY;
        }
    }

    // Grip tests handed to GripFilter and GripPredicate.
    static boolean isGripAtOrAboveIndex(int index, Grip grip) { return grip.button >= index; }
    static boolean isGripOnButton(int button, Grip grip) { return grip.button == button; }
    static boolean isRightStickGrip(Grip grip) { return grip.button == -5; }
    static boolean isLeftStickGripEnded(Grip grip) { return grip.button == -2; }
    static boolean isLeftStickGrip(Grip grip) { return grip.button == -2; }

    /**
     * The XML constructors fix lookSensitivity at 1. Turning off willNotDraw is needed for a plain
     * View's onDraw to run, and the view is not focusable, so it does not take key focus.
     */
    public TouchControls(Context context) {
        this(context, null);
    }

    public TouchControls(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchControls(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.lookSensitivity = 1f;
        this.density = getResources().getDisplayMetrics().density;
        setFocusable(false);
        setWillNotDraw(false);
    }

    public TouchControls(Context context, float lookSensitivity) {
        super(context);
        this.lookSensitivity = lookSensitivity;
        this.density = getResources().getDisplayMetrics().density;
        setFocusable(false);
        setWillNotDraw(false);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        release();
        layoutButtons();
        invalidate();
        return super.onApplyWindowInsets(insets);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        viewWidth = w;
        viewHeight = h;
        release();
        layoutButtons();
        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        viewWidth = r - l;
        viewHeight = b - t;
        if (changed) {
            layoutButtons();
            invalidate();
        }
    }

    private void layoutButtons() {
        // Rebuilds the button list for the current state. The safe area is the view minus system
        // bars and cutouts, in dp. Exactly one branch runs, checked in this priority: alert,
        // cutscene, fully hidden, hidden prompt overlay, menu, scripted bar, scripted scene, then
        // gameplay by mode. Each branch except hidden sets baseCount and fixedCount and ends with
        // syncPromptButtons so pills follow the fixed buttons.
        WindowInsets insets = getRootWindowInsets();
        Insets systemInsets = Insets.NONE;
        if (insets != null) {
            // API 30 and later reports bars and cutout together; older versions take, per side,
            // the larger of the system window inset and the cutout safe inset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                systemInsets = insets.getInsets(WindowInsets.Type.systemBars() |
                        WindowInsets.Type.displayCutout());
            } else {
                DisplayCutout cutout = insets.getDisplayCutout();
                systemInsets = Insets.of(
                        Math.max(insets.getSystemWindowInsetLeft(),
                                cutout != null ? cutout.getSafeInsetLeft() : 0),
                        Math.max(insets.getSystemWindowInsetTop(),
                                cutout != null ? cutout.getSafeInsetTop() : 0),
                        Math.max(insets.getSystemWindowInsetRight(),
                                cutout != null ? cutout.getSafeInsetRight() : 0),
                        Math.max(insets.getSystemWindowInsetBottom(),
                                cutout != null ? cutout.getSafeInsetBottom() : 0));
            }
        }
        // Before the view is measured its size is 0, so the display size stands in.
        int viewW = viewWidth > 0 ? viewWidth : getWidth();
        if (viewW <= 0) viewW = getResources().getDisplayMetrics().widthPixels;
        int viewH = viewHeight > 0 ? viewHeight : getHeight();
        if (viewH <= 0) viewH = getResources().getDisplayMetrics().heightPixels;
        left = systemInsets.left / density;
        top = systemInsets.top / density;
        right = (viewW - systemInsets.right) / density;
        bottom = (viewH - systemInsets.bottom) / density;
        // Grip.button values name positions in this list, which is why most callers run release()
        // first and the nav toggle clears grips before calling here.
        buttons.clear();
        float cx = (left + right) * 0.5f;

        // Alert layout has only yes and no; baseCount equals fixedCount, so pills start right
        // after the two.
        if (alert) {
            addCircle("btn_alert_no", cx - 70f, bottom - 70f, 34f, IconType.NAV_BACK, "Backspace");
            addCircle("btn_alert_yes", cx + 70f, bottom - 70f, 34f, IconType.NAV_OK, "Enter");
            baseCount = buttons.size();
            fixedCount = buttons.size();
            syncPromptButtons();
            return;
        }
        // baseCount is taken before the skip button, so toggling skip only affects indices at or
        // above it.
        if (cutsceneMode()) {
            baseCount = buttons.size();
            if (skip) {
                addCircle("btn_skip_cutscene", right - 70f, bottom - 70f, 34f, IconType.SKIP, "Space");
            }
            fixedCount = buttons.size();
            syncPromptButtons();
            return;
        }
        // Nothing is built and no pills are added; onTouchEvent and onDraw return early in this
        // state anyway.
        if (controlsHidden()) {
            baseCount = 0;
            fixedCount = 0;
            return;
        }
        if (isHiddenPromptOverlay()) {
            baseCount = buttons.size();
            addTextBoxKeys(cx);
            fixedCount = buttons.size();
            syncPromptButtons();
            return;
        }
        // Pointer-only menus get just back and pause; other menus add a friends button and a d-pad
        // of arrows with OK on the right.
        if (isMenuMode()) {
            if (isPointerOnly()) {
                addCircle("btn_menu_back", left + 56f, top + 46f, 24f, IconType.NAV_BACK, "Backspace");
                addCircle("btn_pause", cx, top + 26f, 20f, IconType.PAUSE, "Escape");
            } else {
                addCircle("btn_pause", cx, top + 26f, 20f, IconType.PAUSE, "Escape");
                addCircle("btn_friends", cx + 54f, top + 26f, 20f, IconType.FRIENDS, "friends");
                addCircle("btn_menu_back", left + 56f, top + 46f, 24f, IconType.NAV_BACK, "Backspace");
                addCircle("btn_menu_left", right - 116f, bottom - 150f, 22f, IconType.NAV_ARROW_LEFT, "ArrowLeft");
                addCircle("btn_menu_right", right - 28f, bottom - 150f, 22f, IconType.NAV_ARROW_RIGHT, "ArrowRight");
                addCircle("btn_menu_up", right - 72f, bottom - 194f, 22f, IconType.NAV_ARROW_UP, "ArrowUp");
                addCircle("btn_menu_down", right - 72f, bottom - 106f, 22f, IconType.NAV_ARROW_DOWN, "ArrowDown");
                addCircle("btn_menu_ok", right - 72f, bottom - 46f, 22f, IconType.NAV_OK, "Enter");
            }
            baseCount = buttons.size();
            addTextBoxKeys(cx);
            fixedCount = buttons.size();
            syncPromptButtons();
            return;
        }
        // Scripted bar: the top row plus menu arrows, OK and back on the right and the optional
        // pad drawer; assignPadBindings gives the arrows pad bits so they act as a d-pad in pad
        // mode.
        if (isScriptedBar()) {
            addCircle("btn_cam", cx - 54f, top + 26f, 20f, IconType.CAM_SWITCH, "KeyV");
            addCircle("btn_pause", cx, top + 26f, 20f, IconType.PAUSE, "Escape");
            addCircle("btn_settings", cx + 54f, top + 26f, 20f, IconType.SETTINGS, "nav");
            addCircle("btn_friends", right - 82f, top + 28f, 20f, IconType.FRIENDS, "friends");
            addCircle("btn_menu_up", right - 236f, bottom - 190f, 24f, IconType.NAV_ARROW_UP, "ArrowUp");
            addCircle("btn_menu_down", right - 236f, bottom - 86f, 24f, IconType.NAV_ARROW_DOWN, "ArrowDown");
            addCircle("btn_menu_left", right - 288f, bottom - 138f, 24f, IconType.NAV_ARROW_LEFT, "ArrowLeft");
            addCircle("btn_menu_right", right - 184f, bottom - 138f, 24f, IconType.NAV_ARROW_RIGHT, "ArrowRight");
            addCircle("btn_menu_ok", right - 70f, bottom - 130f, 32f, IconType.NAV_OK, "Enter");
            addCircle("btn_menu_back", right - 150f, bottom - 50f, 24f, IconType.NAV_BACK, "Backspace");
            addFullPadDrawer(cx);
            baseCount = buttons.size();
            addTextBoxKeys(cx);
            fixedCount = buttons.size();
            assignPadBindings();
            syncPromptButtons();
            return;
        }
        if (isScriptedScene()) {
            addCircle("btn_cam", cx - 54f, top + 26f, 20f, IconType.CAM_SWITCH, "KeyV");
            addCircle("btn_pause", cx, top + 26f, 20f, IconType.PAUSE, "Escape");
            addCircle("btn_settings", cx + 54f, top + 26f, 20f, IconType.SETTINGS, "nav");
            addCircle("btn_char_switch", left + 36f, (bottom - top) * 0.46f + top, 25f,
                    IconType.CHARACTER_SWITCH, "AltLeft");
            addFullPadDrawer(cx);
            baseCount = buttons.size();
            if (skip) {
                addCircle("btn_skip_cutscene", right - 70f, bottom - 70f, 34f, IconType.SKIP, "Space");
            }
            addTextBoxKeys(cx);
            fixedCount = buttons.size();
            assignPadBindings();
            syncPromptButtons();
            return;
        }

        // Gameplay layout: a top row centred on the safe area, with vehicle-specific buttons after
        // it. Positions are dp offsets from the safe edges, later moved and scaled by per-button
        // config in addCircle.
        addCircle("btn_cam", cx - 69f, top + 26f, 20f, IconType.CAM_SWITCH, "KeyV");
        addCircle("btn_phone", cx - 23f, top + 26f, 20f, IconType.PHONE, "ArrowUp");
        addCircle("btn_pause", cx + 23f, top + 26f, 20f, IconType.PAUSE, "Escape");
        addCircle("btn_settings", cx + 69f, top + 26f, 20f, IconType.SETTINGS, "nav");
        addCircle("btn_friends", right - 82f, top + 28f, 20f, IconType.FRIENDS, "friends");
        addCircle("btn_weapon_wheel", right - 28f, top + 28f, 22f, IconType.WEAPON_WHEEL, "Tab");
        addCircle("btn_char_switch", left + 36f, (bottom - top) * 0.46f + top, 27f, IconType.CHARACTER_SWITCH, "AltLeft");
        if (mode != MODE_PARACHUTE) {
            addCircle("btn_interact", left + 168f, bottom - 178f, 24f, IconType.KEY_E, "KeyE");
        }

        // Specific modes are tested before inCar, so only MODE_CAR reaches the inCar branch; the
        // final else is the on-foot layout.
        if (mode == MODE_BICYCLE) {
            addPedal("btn_gas", right - 44f, bottom - 74f, 46f, 106f, ButtonShape.PEDAL_GAS, IconType.NONE, "KeyW");
            addPedal("btn_brake", right - 108f, bottom - 54f, 54f, 66f, ButtonShape.PEDAL_BRAKE, IconType.NONE, "KeyS");
            addCircle("btn_bike_sprint", right - 108f, bottom - 126f, 26f, IconType.SPRINT, "CapsLock");
            addCircle("btn_exit_vehicle", right - 44f, bottom - 176f, 26f, IconType.ENTER_VEHICLE, "KeyF");
            addCircle("btn_horn", cx - 115f, top + 26f, 20f, IconType.HORN, "horn");
            addCircle("btn_look_back", right - 168f, bottom - 126f, 23f, IconType.LOOK_BACK, "KeyC");
        } else if (mode == MODE_HELI || mode == MODE_PLANE) {
            addPedal("btn_gas", right - 44f, bottom - 74f, 46f, 106f, ButtonShape.PEDAL_GAS, IconType.NONE, "KeyW");
            addPedal("btn_brake", right - 108f, bottom - 54f, 54f, 66f, ButtonShape.PEDAL_BRAKE, IconType.NONE, "KeyS");
            addCircle("btn_yaw_left", right - 168f, bottom - 54f, 24f, IconType.NAV_ARROW_LEFT, "KeyA");
            addCircle("btn_yaw_right", right - 108f, bottom - 126f, 24f, IconType.NAV_ARROW_RIGHT, "KeyD");
            addCircle("btn_driveby_fire", right - 108f, bottom - 186f, 25f, IconType.FIRE, "fire");
            addCircle("btn_exit_vehicle", right - 44f, bottom - 176f, 26f, IconType.ENTER_VEHICLE, "KeyF");
            addCircle("btn_look_back", right - 168f, bottom - 126f, 23f, IconType.LOOK_BACK, "KeyC");
            if (mode == MODE_PLANE) {
                addCircle("btn_gear", cx + 115f, top + 26f, 20f, IconType.LANDING_GEAR, "KeyG");
            }
        } else if (mode == MODE_SUBMARINE) {
            addPedal("btn_gas", right - 44f, bottom - 74f, 46f, 106f, ButtonShape.PEDAL_GAS, IconType.NONE, "KeyW");
            addPedal("btn_brake", right - 108f, bottom - 54f, 54f, 66f, ButtonShape.PEDAL_BRAKE, IconType.NONE, "KeyS");
            addCircle("btn_sub_rise", right - 108f, bottom - 126f, 25f, IconType.NAV_ARROW_UP, "ShiftLeft");
            addCircle("btn_sub_dive", right - 168f, bottom - 54f, 25f, IconType.NAV_ARROW_DOWN, "ControlLeft");
            addCircle("btn_exit_vehicle", right - 44f, bottom - 176f, 26f, IconType.ENTER_VEHICLE, "KeyF");
        } else if (mode == MODE_PASSENGER) {
            addCircle("btn_driveby_fire", right - 108f, bottom - 186f, 25f, IconType.FIRE, "fire");
            addCircle("btn_exit_vehicle", right - 44f, bottom - 176f, 26f, IconType.ENTER_VEHICLE, "KeyF");
            addCircle("btn_radio", cx + 161f, top + 26f, 20f, IconType.RADIO, "KeyQ");
            addCircle("btn_look_back", right - 168f, bottom - 126f, 23f, IconType.LOOK_BACK, "KeyC");
        } else if (mode == MODE_PARACHUTE) {
            addCircle("btn_parachute", right - 62f, bottom - 68f, 38f, IconType.PARACHUTE, "KeyF");
            addCircle("btn_exit_vehicle", right - 146f, bottom - 146f, 26f, IconType.ENTER_VEHICLE, "KeyF");
            addCircle("btn_chute_left", right - 146f, bottom - 46f, 28f, IconType.NAV_ARROW_LEFT, "KeyQ");
            addCircle("btn_chute_right", right - 58f, bottom - 162f, 28f, IconType.NAV_ARROW_RIGHT, "KeyE");
        } else if (inCar) {
            addPedal("btn_gas", right - 44f, bottom - 74f, 46f, 106f, ButtonShape.PEDAL_GAS, IconType.NONE, "KeyW");
            addPedal("btn_brake", right - 108f, bottom - 54f, 54f, 66f, ButtonShape.PEDAL_BRAKE, IconType.NONE, "KeyS");
            addCircle("btn_handbrake", right - 108f, bottom - 126f, 26f, IconType.HANDBRAKE, "Space");
            addCircle("btn_driveby_fire", right - 108f, bottom - 186f, 25f, IconType.FIRE, "fire");
            addCircle("btn_exit_vehicle", right - 44f, bottom - 176f, 26f, IconType.ENTER_VEHICLE, "KeyF");
            addCircle("btn_horn", cx - 115f, top + 26f, 20f, IconType.HORN, "horn");
            addCircle("btn_headlights", cx + 115f, top + 26f, 20f, IconType.HEADLIGHTS, "KeyH");
            addCircle("btn_radio", cx + 161f, top + 26f, 20f, IconType.RADIO, "KeyQ");
            addCircle("btn_look_back", right - 168f, bottom - 126f, 23f, IconType.LOOK_BACK, "KeyC");
            addCircle("btn_special_vehicle", right - 72f, top + 74f, 25f, IconType.SPECIAL_ABILITY, "CapsLock");
        } else {
            // The second fire button sits at a third of the safe width from the left edge.
            addCircle("btn_fire_claw", (right - left) * 0.33f + left, bottom - 68f, 32f, IconType.FIRE, "fire");
            addCircle("btn_fire_primary", right - 62f, bottom - 68f, 38f, IconType.FIRE, "fire");
            addCircle("btn_aim", right - 146f, bottom - 46f, 30f, IconType.AIM, "aim");
            addCircle("btn_jump", right - 58f, bottom - 162f, 28f, IconType.JUMP, "Space");
            addCircle("btn_sprint", right - 138f, bottom - 126f, 26f, IconType.SPRINT, "ShiftLeft");
            addCircle("btn_crouch", right - 216f, bottom - 98f, 26f, IconType.CROUCH, "ControlLeft");
            addCircle("btn_reload", right - 216f, bottom - 160f, 24f, IconType.RELOAD, "KeyR");
            addCircle("btn_cover", right - 84f, top + 74f, 22f, IconType.COVER, "KeyQ");
            addCircle("btn_special", right - 30f, top + 80f, 24f, IconType.SPECIAL_ABILITY, "CapsLock");
            addCircle("btn_enter_vehicle", right - 138f, bottom - 198f, 26f, IconType.ENTER_VEHICLE, "KeyF");
        }

        if (phone) {
            addPhoneOverlay();
        }
        // The pad drawer is part of the base set; the skip button and text box keys come after
        // baseCount, and pills after fixedCount.
        addFullPadDrawer(cx);
        baseCount = buttons.size();
        if (skip) {
            addCircle("btn_skip_cutscene", cx, bottom - 60f, 30f, IconType.SKIP, "Space");
        }
        addTextBoxKeys(cx);
        fixedCount = buttons.size();
        assignPadBindings();
        syncPromptButtons();
    }
    private void addCircle(float x, float y, float radius, IconType icon, String action) {
        addCircle("legacy_" + action, x, y, radius, icon, action);
    }

    /**
     * Applies the per-id scale and the global scale to the radius, adds the per-id offset, then
     * clamps the centre so the whole circle stays inside the safe area. Example: radius 20, scale
     * 1.2, global 1 gives r = 24, and x = right - 28 is clamped to right - 24. If the area is
     * narrower than 2r, the left/top bound wins.
     */
    private void addCircle(String id, float x, float y, float radius, IconType icon, String action) {
        HudLayoutManager.ButtonConfig config = HudLayoutManager.getConfig(getContext(), id);
        float globalScale = HudLayoutManager.getGlobalScale(getContext());
        float r = config.scale * globalScale * radius;
        x = Math.max(left + r, Math.min(right - r, x + config.offsetX));
        y = Math.max(top + r, Math.min(bottom - r, y + config.offsetY));
        buttons.add(new Button(id, x, y, r, icon, action, config.opacity));
    }

    private void addPedal(float x, float y, float width, float height, ButtonShape shape,
                          IconType icon, String action) {
        addPedal("legacy_" + action, x, y, width, height, shape, icon, action);
    }

    /**
     * Same as addCircle for rectangular pedals: width and height scale together and the centre is
     * clamped by half of each extent.
     */
    private void addPedal(String id, float x, float y, float width, float height, ButtonShape shape,
                          IconType icon, String action) {
        HudLayoutManager.ButtonConfig config = HudLayoutManager.getConfig(getContext(), id);
        float globalScale = HudLayoutManager.getGlobalScale(getContext());
        float scale = config.scale * globalScale;
        float w = width * scale;
        float h = height * scale;
        x = Math.max(left + w * 0.5f, Math.min(right - w * 0.5f, x + config.offsetX));
        y = Math.max(top + h * 0.5f, Math.min(bottom - h * 0.5f, y + config.offsetY));
        buttons.add(new Button(id, x, y, w, h, shape, icon, action, config.opacity));
    }
    /**
     * Four arrows 42 dp around a point up and left of the bottom-right corner, with OK and back
     * further left; their "pad:" actions make them count only as pad bits in pad mode.
     */
    private void addPhoneOverlay() {
        float x = right - 216f;
        float y = bottom - 224f;
        addPadButton("phone_up", x, y - 42f, 20f, IconType.NAV_ARROW_UP, "", PAD_UP);
        addPadButton("phone_down", x, y + 42f, 20f, IconType.NAV_ARROW_DOWN, "", PAD_DOWN);
        addPadButton("phone_left", x - 42f, y, 20f, IconType.NAV_ARROW_LEFT, "", PAD_LEFT);
        addPadButton("phone_right", x + 42f, y, 20f, IconType.NAV_ARROW_RIGHT, "", PAD_RIGHT);
        addPadButton("phone_ok", x - 92f, y - 24f, 22f, IconType.NAV_OK, "", PAD_SOUTH);
        addPadButton("phone_back", x - 92f, y + 28f, 20f, IconType.NAV_BACK, "", PAD_EAST);
    }

    /**
     * The keyboard button calls keyboardRequest instead of sending a key; OK and cancel send Enter
     * and Escape.
     */
    private void addTextBoxKeys(float cx) {
        if (!textBox) {
            return;
        }
        addCircle("btn_text_keyboard", cx - 52f, top + 82f, 24f, IconType.KEYBOARD, "kbd");
        addCircle("btn_text_ok", cx + 4f, top + 82f, 24f, IconType.NAV_OK, "Enter");
        addCircle("btn_text_cancel", cx + 60f, top + 82f, 24f, IconType.NAV_BACK, "Escape");
    }
    /**
     * Two rows 44 dp apart with 8 columns starting at cx - 154, so the 308 dp span is centred on
     * cx. The first row holds the d-pad and face buttons, the second the shoulders, triggers,
     * stick clicks and two keyboard-only page keys. Only global scale applies, not per-id config.
     */
    private void addFullPadDrawer(float cx) {
        if (!nav) return;
        float x0 = cx - 154f;
        float col0 = x0 + 0f;
        addPadButton("pad_left", col0, top + 74f, 19f, IconType.NAV_ARROW_LEFT, "", PAD_LEFT);
        float col1 = x0 + 44f;
        addPadButton("pad_up", col1, top + 74f, 19f, IconType.NAV_ARROW_UP, "", PAD_UP);
        float col2 = x0 + 88f;
        addPadButton("pad_down", col2, top + 74f, 19f, IconType.NAV_ARROW_DOWN, "", PAD_DOWN);
        float col3 = x0 + 132f;
        addPadButton("pad_right", col3, top + 74f, 19f, IconType.NAV_ARROW_RIGHT, "", PAD_RIGHT);
        float col4 = x0 + 176f;
        addPadButton("pad_a", col4, top + 74f, 19f, IconType.PAD_LABEL, "A", PAD_SOUTH);
        float col5 = x0 + 220f;
        addPadButton("pad_b", col5, top + 74f, 19f, IconType.PAD_LABEL, "B", PAD_EAST);
        float col6 = x0 + 264f;
        addPadButton("pad_x", col6, top + 74f, 19f, IconType.PAD_LABEL, "X", PAD_WEST);
        float col7 = x0 + 308f;
        addPadButton("pad_y", col7, top + 74f, 19f, IconType.PAD_LABEL, "Y", PAD_NORTH);
        addPadButton("pad_lb", col0, top + 118f, 19f, IconType.PAD_LABEL, "LB", PAD_L1);
        addPadButton("pad_rb", col1, top + 118f, 19f, IconType.PAD_LABEL, "RB", PAD_R1);
        addPadButton("pad_lt", col2, top + 118f, 19f, IconType.PAD_LABEL, "LT", PAD_L2);
        addPadButton("pad_rt", col3, top + 118f, 19f, IconType.PAD_LABEL, "RT", PAD_R2);
        addPadButton("pad_l3", col4, top + 118f, 19f, IconType.PAD_LABEL, "L3", PAD_L3);
        addPadButton("pad_r3", col5, top + 118f, 19f, IconType.PAD_LABEL, "R3", PAD_R3);
        addKeyboardExtraButton("nav_PageUp", col6, top + 118f, 19f, IconType.NAV_PAGE_UP, "PageUp");
        addKeyboardExtraButton("nav_PageDown", col7, top + 118f, 19f, IconType.NAV_PAGE_DOWN, "PageDown");
    }
    /**
     * Keyboard-only buttons are ignored by padState and assignPadBindings; in pad mode input()
     * reports their action as a key while held.
     */
    private void addKeyboardExtraButton(String id, float cx, float cy, float radius, IconType icon, String action) {
        float globalScale = HudLayoutManager.getGlobalScale(getContext());
        float r = radius * globalScale;
        cx = Math.max(left + r, Math.min(right - r, cx));
        cy = Math.max(top + r, Math.min(bottom - r, cy));
        Button b = new Button(id, cx, cy, r, icon, action, 1f);
        b.keyboardOnly = true;
        buttons.add(b);
    }
    /**
     * The "pad:" action makes assignPadBindings skip the button and keeps input() and the tap key
     * latch from sending it as a key; the bits are set directly and the label is drawn by
     * PAD_LABEL icons.
     */
    private void addPadButton(String id, float cx, float cy, float radius, IconType icon,
                              String label, int bits) {
        float globalScale = HudLayoutManager.getGlobalScale(getContext());
        float r = radius * globalScale;
        cx = Math.max(left + r, Math.min(right - r, cx));
        cy = Math.max(top + r, Math.min(bottom - r, cy));
        Button b = new Button(id, cx, cy, r, icon, "pad:" + bits, 1f);
        b.padBits = bits;
        b.customLabel = label;
        buttons.add(b);
    }
    /**
     * Reloads saved HUD config and rebuilds without releasing touches.
     */
    public void reloadLayout() {
        HudLayoutManager.reload(getContext());
        layoutButtons();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int actionIndex = event.getActionIndex();
        if (controlsHidden()) {
            return true;
        }

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            float x = event.getX(actionIndex) / density;
            float y = event.getY(actionIndex) / density;
            int button = buttonAt(x, y);
            // -4 (menu pointer) survives only when no button was hit and cursor mode applies;
            // every other path overwrites it.
            int gripButton = -4;
            if (button >= 0) {
                Button bt = buttons.get(button);
                String buttonAction = bt.action;
                gripButton = button;
                // A prompt pill press is latched for 90 ms so a quick tap still reaches
                // pollHeldPromptInput and pollHeldPromptBits.
                if (bt.isPrompt) {
                    promptHoldInput = bt.promptInput;
                    promptHoldBits = bt.promptBits;
                    promptHoldUntil = System.nanoTime() + 90_000_000L;
                } else if (buttonAction.equals("aim")) {
                    aim = !aim;
                } else if (buttonAction.equals("nav")) {
                    grips.clear();
                    nav = !nav;
                    layoutButtons();
                    gripButton = -3;
                } else if (buttonAction.equals("kbd")) {
                    if (keyboardRequest != null) keyboardRequest.run();
                } else if (buttonAction.equals("friends")) {
                    if (friendsRequest != null) friendsRequest.run();
                } else if (isPadMode() && bt.padBits != 0 && !bt.keyboardOnly) {
                    padBitUntil.put(bt.padBits, System.nanoTime() + 100_000_000L);
                    if (bt.wheel) {
                        for (Grip gr : grips.values()) {
                            gr.startX = gr.x;
                            gr.startY = gr.y;
                        }
                    }
                } else if (buttonAction.equals("fire")) {
                    fireUntil = System.nanoTime() + 120_000_000L;
                } else if (!buttonAction.equals("horn") && !buttonAction.startsWith("pad:")) {
                    keyUntil.put(buttonAction, System.nanoTime() + 120_000_000L);
                }
            } else if (alert || cutsceneMode()) {
                gripButton = -3;
            } else if (isCursorMode()) {
                menuDown(event.getPointerId(actionIndex), x, y);
            } else if (isHiddenPromptOverlay()) {
                gripButton = -3;
            } else if (isScriptedBar() || isScriptedScene()) {
                // Scripted layouts: the left half below the top row gives the left stick unless
                // one is held, in which case the finger looks. The right side gives a right stick
                // only when none is held and either the bar is up or a prompt asks for it;
                // otherwise it looks.
                float cx = (left + right) * 0.5f;
                if (x < cx && y > top + 60f) {
                    gripButton = grips.values().stream().anyMatch(g -> g.button == -2) ? -1 : -2;
                } else {
                    gripButton = (isScriptedBar() || asksStick(true)) && !grips.values().stream().anyMatch(g -> g.button == -5)
                            ? -5 : -1;
                }
            }
            else if (x < (right - left) * 0.4 + left && y > top + 110f
                    && !grips.values().stream().anyMatch(g -> g.button == -2)) {
                gripButton = -2;
            } else {
                gripButton = -1;
            }
            // put replaces any earlier grip for the same pointer id.
            grips.put(event.getPointerId(actionIndex), new Grip(gripButton, x, y));
            invalidate();
            return true;
        }

        if (action == MotionEvent.ACTION_MOVE) {
            // Camera deltas are dp since the previous move event, multiplied by 3 and the
            // sensitivity; a 2 dp move with sensitivity 1 sends 6. With aim locked in pad mode the
            // deltas are stored for padState instead.
            boolean wheels = anyWheelHeld();
            int count = event.getPointerCount();
            for (int i = 0; i < count; i += 1) {
                int id = event.getPointerId(i);
                Grip grip = grips.get(id);
                if (grip == null) continue;
                float mx = event.getX(i) / density;
                float my = event.getY(i) / density;
                if (movesCamera(grip) && !wheels) {
                    float deltaX = mx - grip.x;
                    float deltaY = my - grip.y;
                    if (aimLocked && isPadMode()) {
                        lockedDragX += deltaX;
                        lockedDragY += deltaY;
                    } else {
                        GameActivity.nativeLook(deltaX * 3f * lookSensitivity,
                                deltaY * 3f * lookSensitivity);
                    }
                }
                // Position is updated after the delta is taken, so the next move measures from
                // here.
                grip.x = mx;
                grip.y = my;
                // Menu handling runs after the update, so menuMove reads both fingers' current
                // positions.
                if (grip.button == -4) menuMove(id, mx, my);
            }
            invalidate();
            return true;
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
            int id = event.getPointerId(actionIndex);
            // menuUp runs only for the tracked pointer or pinch finger, so a third finger lifting
            // changes nothing.
            if (id == mouseId || id == pinchId) menuUp(id);
            grips.remove(id);
            invalidate();
            return true;
        }

        // A cancel drops every touch and latch at once.
        if (action == MotionEvent.ACTION_CANCEL) {
            release();
            return true;
        }

        return super.onTouchEvent(event);
    }
    /**
     * Cursor mode also covers a hidden HUD with a cursor, so menu taps work without the menu
     * layout.
     */
    public boolean isCursorMode() {
        return isMenuMode() || (hidden && !alert && cursor);
    }
    /**
     * The first finger becomes the pointer and moves it at once; a second starts a pinch, cancels
     * any pending click and records its distance from the first finger's grip. Further fingers are
     * ignored here.
     */
    private void menuDown(int id, float x, float y) {
        if (mouseId == -1) {
            mouseId = id;
            originX = x;
            originY = y;
            lastY = y;
            mouseSince = System.nanoTime();
            drag = 0;
            pointerX = x / screenW();
            pointerY = y / screenH();
        } else if (pinchId == -1) {
            pinchId = id;
            drag = 3;
            clickUntil = 0L;
            clickFrom = 0L;
            Grip first = grips.get(mouseId);
            pinchDist = first != null ? (float) Math.hypot(x - first.x, y - first.y) : 0f;
        }
    }
    // drag: 0 none yet, 1 pointer drag (map), 2 vertical scroll, 3 pinch, 4 ignored
    private void menuMove(int id, float x, float y) {
        // Pinch: each change in finger distance becomes notches; spreading from 100 dp to 180 dp
        // adds +2.
        if (drag == 3) {
            Grip first = grips.get(mouseId);
            Grip second = grips.get(pinchId);
            if (first != null && second != null) {
                float distance = (float) Math.hypot(first.x - second.x, first.y - second.y);
                wheelAcc += (distance - pinchDist) / PINCH_NOTCH;
                pinchDist = distance;
            }
            return;
        }
        // Outside a pinch only the pointer finger drives the menu.
        if (id != mouseId) return;
        float slopFactor = isPointerOnly() ? 18f : TAP_SLOP;
        if (drag == 0) {
            if (isPointerOnly()) {
                pointerX = x / screenW();
                pointerY = y / screenH();
            }
            // The drag kind is chosen once, when the finger first leaves the slop. Example with
            // slop 10: moving 5 dp across and 15 dp down gives a distance of about 15.8, and since
            // the vertical part is larger, scrolling (2) starts; mostly horizontal moves give 4
            // and are ignored unless a map is shown.
            if (Math.hypot(x - originX, y - originY) > slopFactor) {
                drag = map ? 1 : Math.abs(y - originY) >= Math.abs(x - originX) ? 2 : 4;
            }
        }
        if (drag == 1) {
            pointerX = x / screenW();
            pointerY = y / screenH();
        } else if (drag == 2) {
            // Scroll is relative to the last position; moving down 56 dp adds +2 notches, upward
            // movement subtracts.
            wheelAcc += (y - lastY) / SCROLL_NOTCH;
            lastY = y;
        }
    }
    /**
     * Lifting a finger that never dragged schedules a click no earlier than CLICK_DELAY after
     * touch-down and lasting MIN_PRESS. Example: down at 0 ms, up at 20 ms gives a click from 40
     * ms to 100 ms. Lifting the second finger sets state 4, so the remaining finger neither
     * scrolls nor clicks when it lifts.
     */
    private void menuUp(int id) {
        long now = System.nanoTime();
        if (id == mouseId) {
            if (drag == 0) {
                clickFrom = Math.max(mouseSince + CLICK_DELAY, now);
                clickUntil = clickFrom + MIN_PRESS;
                // Time and depth are recorded so menuPointer can repeat the click if the menu goes
                // deeper.
                tappedAt = clickFrom;
                deeperAtTap = deeperNow;
            }
            mouseId = -1;
            pinchId = -1;
            drag = 0;
        } else if (id == pinchId) {
            pinchId = -1;
            drag = 4;
        }
    }
    /**
     * Builds a fresh gamepad snapshot per poll. Outside pad mode it clears latched bits and
     * locked-aim values and returns an inactive state. Otherwise expired tap bits are purged and
     * the rest ORed in, then each grip adds sticks or button bits, and locked aim or wheel
     * steering may set the right stick.
     */
    public PadState padState() {
        PadState state = new PadState();
        long now = System.nanoTime();
        if (!isPadMode()) {
            padBitUntil.clear();
            lockedDragX = 0f;
            lockedDragY = 0f;
            lockedStickX = 0f;
            lockedStickY = 0f;
            return state;
        }
        state.active = true;
        padBitUntil.entrySet().removeIf(e -> e.getValue() <= now);
        for (int v : padBitUntil.keySet()) state.buttons |= v;
        // The aim toggle holds the aim bit on foot outside scripted layouts, using padMap's value
        // for input 25 when present.
        if (aim && mode == MODE_ON_FOOT && !isScriptedBar() && !isScriptedScene()) {
            state.buttons |= padMapGet(25, PAD_L2);
        }
        boolean wheels = false;
        for (Grip grip : grips.values()) {
            // Left stick: within RADIUS the offset is divided by 58, beyond it the direction is a
            // unit vector. Dragging 29 dp right gives lx 0.5 and 116 dp gives 1. On foot with no
            // overlays, pushing past 1.25 × 58 = 72.5 dp also presses the sprint bit.
            if (grip.button == -2) {
                float dx = grip.x - grip.startX;
                float dy = grip.y - grip.startY;
                float mag = (float) Math.hypot(dx, dy);
                if (mag > RADIUS) {
                    dx /= mag;
                    dy /= mag;
                } else {
                    dx /= RADIUS;
                    dy /= RADIUS;
                }
                state.lx = stickAxis(dx);
                state.ly = stickAxis(dy);
                if (mode == MODE_ON_FOOT && !phone && !bar && !cursor && !scripted && mag > RADIUS * 1.25f) state.buttons |= padMapGet(21, PAD_SOUTH);
            } else if (grip.button == -5) {
                float dx = grip.x - grip.startX;
                float dy = grip.y - grip.startY;
                float mag = (float) Math.hypot(dx, dy);
                if (mag > RADIUS) {
                    dx /= mag;
                    dy /= mag;
                } else {
                    dx /= RADIUS;
                    dy /= RADIUS;
                }
                state.rx = stickAxis(dx);
                state.ry = stickAxis(dy);
            } else if (grip.button >= 0 && grip.button < buttons.size()) {
                Button bt = buttons.get(grip.button);
                if (!bt.isPrompt && !bt.keyboardOnly && bt.padBits != 0) state.buttons |= bt.padBits;
                if (bt.wheel) {
                    wheels = true;
                    float dx = grip.x - grip.startX;
                    float dy = grip.y - grip.startY;
                    float mag = (float) Math.hypot(dx, dy);
                    if (mag > 12f) {
                        dx /= mag;
                        dy /= mag;
                        state.rx = dx;
                        state.ry = dy;
                    }
                }
            }
        }
        if (aimLocked) {
            // Drags since the last poll become a right-stick push that decays once the finger stops.
            if (lockedDragX == 0f && lockedDragY == 0f) {
                lockedStickX *= 0.5f;
                lockedStickY *= 0.5f;
            } else {
                // Dividing by 8 means 8 dp of drag since the last poll is full deflection; 4 dp
                // gives 0.5. Idle polls halve it (0.5, 0.25, 0.125, 0.0625), and below 0.05
                // nothing is output.
                lockedStickX = lockedDragX / 8f;
                lockedStickY = lockedDragY / 8f;
                lockedDragY = 0f;
                lockedDragX = 0f;
            }
            float mag = (float) Math.hypot(lockedStickX, lockedStickY);
            if (mag > 0.05f) {
                // Longer vectors are scaled to unit length before the dead zone.
                float scale = mag > 1f ? 1f / mag : 1f;
                state.rx = stickAxis(lockedStickX * scale);
                state.ry = stickAxis(lockedStickY * scale);
            }
        } else {
            lockedStickX = 0f;
            lockedStickY = 0f;
            lockedDragX = 0f;
            lockedDragY = 0f;
        }
        if (wheels) {
            // With a wheel held, camera fingers steer the right stick instead of looking, measured
            // from the origin reset at the wheel press and past 12 dp. When several qualify, the
            // last one in map iteration order sets the value.
            for (Grip grip : grips.values()) {
                if (grip.button != -1 && (grip.button < 0 || grip.button >= buttons.size()
                        || buttons.get(grip.button).wheel)) continue;
                float dx = grip.x - grip.startX, dy = grip.y - grip.startY;
                float mag = (float) Math.hypot(dx, dy);
                if (mag > 12f) {
                    state.rx = dx / mag;
                    state.ry = dy / mag;
                }
            }
        }
        // Triggers are digital: a pressed L2 or R2 bit reports full analog value.
        if ((state.buttons & PAD_L2) != 0) state.l2 = 1f;
        if ((state.buttons & PAD_R2) != 0) state.r2 = 1f;
        return state;
    }

    /**
     * Drops every touch, latch and menu gesture but keeps the layout, mode, prompts and last
     * pointer position.
     */
    public void release() {
        grips.clear();
        keyUntil.clear();
        padBitUntil.clear();
        fireUntil = 0;
        promptHoldInput = -1;
        promptHoldBits = 0;
        promptHoldUntil = 0L;
        aim = false;
        lockedDragX = 0f;
        lockedDragY = 0f;
        lockedStickX = 0f;
        lockedStickY = 0f;
        mouseId = -1;
        pinchId = -1;
        drag = 0;
        wheelAcc = 0f;
        tappedAt = 0;
        clickUntil = 0;
        clickFrom = 0;
        invalidate();
    }
    /**
     * Builds a fresh key snapshot per poll. Hidden controls give nothing. Expired key latches are
     * purged first. In pad mode only latched keys and held keyboard-only buttons are reported.
     * Otherwise fire bit 1 comes from the tap latch or a held fire button, and other held buttons
     * report their action as a key name, except prompt pills and the special actions that do not
     * map to keys.
     */
    public Input input() {
        Input input = new Input();
        long now = System.nanoTime();
        if (controlsHidden()) {
            return input;
        }
        keyUntil.entrySet().removeIf(entry -> entry.getValue() <= now);
        input.keys.addAll(keyUntil.keySet());
        if (isPadMode()) {
            for (Grip grip : grips.values()) {
                if (grip.button < 0 || grip.button >= buttons.size()) continue;
                Button bt = buttons.get(grip.button);
                if (bt.keyboardOnly) input.keys.add(bt.action);
            }
            return input;
        }
        if (fireUntil > now) input.buttons |= 1;
        for (Grip grip : grips.values()) {
            if (grip.button < 0 || grip.button >= buttons.size()) continue;
            Button button = buttons.get(grip.button);
            String action = button.action;
            if (button.isPrompt) continue;
            if (action.equals("fire")) {
                input.buttons |= 1;
            } else if (!action.equals("aim") && !action.equals("nav")
                    && !action.equals("kbd")
                    && !action.equals("friends")
                    && !action.startsWith("pad:")) {
                input.keys.add(action);
            }
        }
        return input;
    }
    /**
     * Draws a floating stick for the given grip role. Nothing is drawn when no finger holds it and
     * no prompt asks for it; the base sits at the touch origin or the rest point, the knob is
     * clamped to RADIUS, the stick is dimmed to 55% when idle and gets an amber ring when asked.
     */
    private void drawDynamicStick(Canvas canvas, int button, float restX, float restY, boolean asked,
                                  float globalOpacity) {
        Grip grip = null;
        for (Grip g : grips.values()) {
            if (g.button == button) { grip = g; break; }
        }
        if (grip == null && !asked) return;
        float baseX = grip != null ? grip.startX : restX;
        float baseY = grip != null ? grip.startY : restY;
        float knobX = 0f, knobY = 0f;
        if (grip != null) {
            knobX = grip.x - baseX;
            knobY = grip.y - baseY;
            double mag = Math.hypot(knobX, knobY);
            if (mag > RADIUS) {
                knobX = (float) (knobX / mag * RADIUS);
                knobY = (float) (knobY / mag * RADIUS);
            }
        }
        float alpha = grip != null ? globalOpacity : globalOpacity * 0.55f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(applyAlpha(0x24FFFFFF, alpha));
        canvas.drawCircle(baseX, baseY, RADIUS, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.8f);
        paint.setColor(applyAlpha(asked ? 0xBBFFB300 : 0x75FFFFFF, alpha));
        canvas.drawCircle(baseX, baseY, RADIUS, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(applyAlpha(0x40FFFFFF, alpha));
        canvas.drawCircle(baseX + knobX, baseY + knobY, 24f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(applyAlpha(0xFFFFFFFF, alpha));
        canvas.drawCircle(baseX + knobX, baseY + knobY, 24f, paint);
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (controlsHidden()) return;
        canvas.save();
        canvas.scale(density, density);
        float globalOpacity = HudLayoutManager.getGlobalOpacity(getContext());
        if (alert || isHiddenPromptOverlay() || isMenuMode() || cutsceneMode() || isScriptedBar() || isScriptedScene()) {
            if (isScriptedBar() || isScriptedScene()) {
                drawDynamicStick(canvas, -2, left + 98f, bottom - 88f, asksStick(false), globalOpacity);
                drawDynamicStick(canvas, -5, right - 120f, bottom - 110f, asksStick(true), globalOpacity);
            }
            for (Button button : buttons) {
                // A button is active when some grip's index refers to this exact button object.
                boolean active = grips.values().stream().anyMatch(grip -> grip.button >= 0 && grip.button < buttons.size() && buttons.get(grip.button) == button);
                if (!active && nav && button.action.equals("nav")) active = true;
                // Overlay buttons get opacity of at least 0.8 and global opacity of at least 0.6;
                // opacity 0.5 with global 0.4 gives 0.8 × 0.6 = 0.48.
                float minAlpha = Math.max(0.8f, button.opacity);
                currentDrawAlpha = minAlpha * Math.max(0.6f, globalOpacity);
                canvas.save();
                if (active) canvas.scale(0.92f, 0.92f, button.x, button.y);
                if (button.shape == ButtonShape.PILL) drawPromptPill(canvas, button, active);
                else drawCircularButton(canvas, button, active);
                canvas.restore();
            }
            canvas.restore();
            return;
        }
        // The fixed stick rests near the bottom-left, or moves to the origin of a held left-stick
        // grip with its knob clamped to RADIUS.
        float knobX = left + 98f;
        float knobY = bottom - 88f;
        float knobDX = 0f;
        float knobDY = 0f;
        for (Grip grip : grips.values()) {
            if (grip.button == -2) {
                knobX = grip.startX;
                knobY = grip.startY;
                knobDX = grip.x - knobX;
                knobDY = grip.y - knobY;
                double mag = Math.hypot(knobDX, knobDY);
                if (mag > RADIUS) {
                    knobDX = (float) (knobDX / mag * RADIUS);
                    knobDY = (float) (knobDY / mag * RADIUS);
                }
                break;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(applyAlpha(0x24FFFFFF, globalOpacity));
        canvas.drawCircle(knobX, knobY, RADIUS, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.8f);
        paint.setColor(applyAlpha(0x75FFFFFF, globalOpacity));
        canvas.drawCircle(knobX, knobY, RADIUS, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(applyAlpha(0x40FFFFFF, globalOpacity));
        canvas.drawCircle(knobX + knobDX, knobY + knobDY, 26f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.2f);
        paint.setColor(applyAlpha(0xFFFFFFFF, globalOpacity));
        canvas.drawCircle(knobX + knobDX, knobY + knobDY, 26f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(applyAlpha(0xBBFFFFFF, globalOpacity));
        canvas.drawCircle(knobX + knobDX, knobY + knobDY, 5f, paint);
        for (int index = 0; index < buttons.size(); index += 1) {
            Button button = buttons.get(index);
            int buttonIndex = index;
            boolean active = grips.values().stream().anyMatch(grip -> grip.button == buttonIndex);
            if (!active && aim && button.action.equals("aim")) active = true;
            if (!active && nav && button.action.equals("nav")) active = true;
            // Gameplay buttons use plain opacity times global opacity, for example 0.7 × 0.5 =
            // 0.35, with no floor.
            currentDrawAlpha = button.opacity * globalOpacity;

            canvas.save();
            if (active) {
                canvas.scale(0.92f, 0.92f, button.x, button.y);
            }
            if (button.shape == ButtonShape.PEDAL_GAS) drawGasPedal(canvas, button, active);
            else if (button.shape == ButtonShape.PEDAL_BRAKE)
                drawBrakePedal(canvas, button, active);
            else if (button.shape == ButtonShape.PILL)
                drawPromptPill(canvas, button, active);
            else
                drawCircularButton(canvas, button, active);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Asked buttons get an amber halo 2.5 dp outside the circle, a tinted fill and an amber
     * outline with alpha of at least 0.85 or 0.9 so prompts stay visible on faint buttons; pressed
     * buttons draw brighter.
     */
    private void drawCircularButton(Canvas canvas, Button button, boolean active) {
        if (button.asked) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5f);
            paint.setColor(applyAlpha(0x44FFB300, Math.max(0.85f, currentDrawAlpha)));
            canvas.drawCircle(button.x, button.y, button.radius + 2.5f, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(applyAlpha(active ? 0x66FFFFFF : (button.asked ? 0x3A302410 : 0x26FFFFFF), currentDrawAlpha));
        canvas.drawCircle(button.x, button.y, button.radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(active || button.asked ? 2.4f : 1.6f);
        paint.setColor(applyAlpha(active ? 0xFFFFFFFF : (button.asked ? 0xFFFFB300 : 0x88FFFFFF), button.asked ? Math.max(0.9f, currentDrawAlpha) : currentDrawAlpha));
        canvas.drawCircle(button.x, button.y, button.radius, paint);
        drawIcon(canvas, button, active);
    }
    /**
     * Rounded box with an inner outline inset 3.5 dp and a vertical stripe spanning 64% of its
     * height.
     */
    private void drawGasPedal(Canvas canvas, Button button, boolean active) {
        rectF.set(button.x - button.width * 0.5f, button.y - button.height * 0.5f,
                button.x + button.width * 0.5f, button.y + button.height * 0.5f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(applyAlpha(active ? 0x66FFFFFF : 0x28FFFFFF, currentDrawAlpha));
        canvas.drawRoundRect(rectF, 16f, 16f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(active ? 2.4f : 1.6f);
        paint.setColor(applyAlpha(active ? 0xFFFFFFFF : 0x90FFFFFF, currentDrawAlpha));
        canvas.drawRoundRect(rectF, 16f, 16f, paint);
        rectF.inset(3.5f, 3.5f);
        paint.setStrokeWidth(1f);
        paint.setColor(applyAlpha(0x40FFFFFF, currentDrawAlpha));
        canvas.drawRoundRect(rectF, 12.5f, 12.5f, paint);
        paint.setStrokeWidth(2.2f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(applyAlpha(0x60FFFFFF, currentDrawAlpha));
        canvas.drawLine(button.x, button.y - button.height * 0.32f, button.x,
                button.y + button.height * 0.32f, paint);
    }
    /**
     * Rounded box with three horizontal bars 12 dp apart, each 60% of the width.
     */
    private void drawBrakePedal(Canvas canvas, Button button, boolean active) {
        rectF.set(button.x - button.width * 0.5f, button.y - button.height * 0.5f,
                button.x + button.width * 0.5f, button.y + button.height * 0.5f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(applyAlpha(active ? 0x66FFFFFF : 0x28FFFFFF, currentDrawAlpha));
        canvas.drawRoundRect(rectF, 13f, 13f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(active ? 2.4f : 1.6f);
        paint.setColor(applyAlpha(active ? 0xFFFFFFFF : 0x90FFFFFF, currentDrawAlpha));
        canvas.drawRoundRect(rectF, 13f, 13f, paint);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2.6f);
        paint.setColor(applyAlpha(0x95FFFFFF, currentDrawAlpha));
        float half = button.width * 0.3f;
        canvas.drawLine(button.x - half, button.y - 12f, button.x + half, button.y - 12f, paint);
        canvas.drawLine(button.x - half, button.y, button.x + half, button.y, paint);
        canvas.drawLine(button.x - half, button.y + 12f, button.x + half, button.y + 12f, paint);
    }
    /**
     * Pill background alpha is at least 0.92 and the outline is fully opaque, amber at rest and
     * white when pressed. Text size is 0.56 of half the height (10.64 dp for a 38 dp pill), and
     * the baseline uses the font metrics to centre it vertically. With both badge and label, the
     * badge is centred near the left end and the label starts after it; wider badges shift both
     * right.
     */
    private void drawPromptPill(Canvas canvas, Button button, boolean active) {
        float halfWidth = button.width * 0.5f;
        float halfHeight = button.height * 0.5f;
        rectF.set(button.x - halfWidth, button.y - halfHeight, button.x + halfWidth, button.y + halfHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(applyAlpha(active ? 0xEE354256 : 0xCC12161E, Math.max(0.92f, currentDrawAlpha)));
        canvas.drawRoundRect(rectF, halfHeight, halfHeight, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(active ? 2.4f : 1.8f);
        paint.setColor(applyAlpha(active ? 0xFFFFFFFF : 0xFFFFB300, 1f));
        canvas.drawRoundRect(rectF, halfHeight, halfHeight, paint);
        boolean hasText = button.promptLabel != null && !button.promptLabel.isEmpty();
        String badge = promptGlyphBadge(button.promptIcon);
        if (badge.isEmpty() && !hasText) badge = "*";
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(halfHeight * 0.56f);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textBaseline = button.y - (metrics.ascent + metrics.descent) * 0.5f;
        if (!badge.isEmpty() && hasText) {
            float badgeX = button.x - halfWidth + halfHeight * (badge.length() >= 3 ? 1.1f : 0.85f);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setFakeBoldText(true);
            canvas.drawText(badge, badgeX, textBaseline, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setFakeBoldText(false);
            canvas.drawText(button.promptLabel, badgeX + halfHeight * (badge.length() >= 3 ? 0.9f : 0.65f), textBaseline, paint);
        } else if (hasText) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setFakeBoldText(true);
            canvas.drawText(button.promptLabel, button.x, textBaseline, paint);
        } else {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setFakeBoldText(true);
            canvas.drawText(badge, button.x, textBaseline, paint);
        }
    }
    public void setInCar(boolean value) { setMode(value ? MODE_CAR : MODE_ON_FOOT); }
    /**
     * Changes the mode directly; clears skip and hidden and releases touches before rebuilding,
     * since button indices change.
     */
    public void setMode(int value) {
        release();
        mode = value;
        inCar = value >= MODE_CAR && value <= MODE_PASSENGER;
        skip = false;
        hidden = false;
        layoutButtons();
        invalidate();
    }
    public int getMode() { return mode; }
    private int padMapGet(int input, int defaultBits) {
        Integer v = padMap.get(input);
        return v != null ? v : defaultBits;
    }
    public void setFriendsRequest(Runnable r) { friendsRequest = r; }
    public void setKeyboardRequest(Runnable r) { keyboardRequest = r; }
    public void setMenuDeeper(int depth) {
        deeperNow = depth;
    }
    // Low byte carries the mode; the higher bits are the CTX_* state flags.
    public void setContext(int flags) {
        int newMode = flags & 0xff;
        if (newMode > MODE_PARACHUTE) {
            newMode = MODE_ON_FOOT;
        }
        boolean newSkip = (flags & CTX_CUTSCENE_SKIP) != 0;
        boolean newHidden = (flags & CTX_HIDDEN) != 0;
        boolean newAlert = (flags & CTX_ALERT) != 0;
        boolean newMenu = (flags & CTX_MENU) != 0;
        boolean newTextBox = (flags & CTX_TEXT_BOX) != 0;
        boolean newCutscene = (flags & CTX_CUTSCENE) != 0;
        boolean newBar = (flags & CTX_BAR) != 0;
        boolean newScripted = (flags & CTX_SCRIPTED) != 0;
        boolean newCursor = (flags & CTX_CURSOR) != 0;
        boolean newPointer = (flags & CTX_POINTER) != 0;
        boolean newPhone = (flags & CTX_PHONE) != 0;
        aimLocked = (flags & CTX_AIM_LOCKED) != 0;
        hasGun = (flags & CTX_GUN) != 0;
        map = (flags & CTX_MAP) != 0;
        boolean wasControlsHidden = controlsHidden();
        boolean wasHiddenPromptOverlay = isHiddenPromptOverlay();
        boolean wasMenuMode = isMenuMode();
        boolean wasPointerOnly = isPointerOnly();
        boolean wasScriptedBar = isScriptedBar();
        boolean wasScriptedScene = isScriptedScene();
        // bar is compared only while hidden; scripted, cursor and pointer changes trigger a
        // rebuild only through the predicate comparison below.
        boolean stateChanged = !(newHidden == hidden && newAlert == alert && newMenu == menu
                && newTextBox == textBox && newCutscene == cutscene && newPhone == phone
                && (!newHidden || newBar == bar));
        hidden = newHidden;
        alert = newAlert;
        menu = newMenu;
        textBox = newTextBox;
        cutscene = newCutscene;
        bar = newBar;
        scripted = newScripted;
        cursor = newCursor;
        pointer = newPointer;
        phone = newPhone;
        if (!stateChanged && wasControlsHidden == controlsHidden()
                && wasHiddenPromptOverlay == isHiddenPromptOverlay()
                && wasMenuMode == isMenuMode() && wasPointerOnly == isPointerOnly()
                && wasScriptedBar == isScriptedBar() && wasScriptedScene == isScriptedScene()) {
            if (newMode != mode) {
                release();
                mode = newMode;
                inCar = newMode >= MODE_CAR && newMode <= MODE_PASSENGER;
                skip = newSkip;
                layoutButtons();
                invalidate();
            } else if (newSkip != skip) {
                skip = newSkip;
                layoutButtons();
                int base = baseCount;
                grips.values().removeIf(grip -> grip.button >= base);
                invalidate();
            }
        } else {
            release();
            mode = newMode;
            inCar = newMode >= MODE_CAR && newMode <= MODE_PASSENGER;
            skip = newSkip;
            layoutButtons();
            invalidate();
        }
    }
    // Marks fixed buttons the game is prompting for and adds pills for prompts no button covers.
    private void syncPromptButtons() {
        if (fixedCount > buttons.size()) fixedCount = buttons.size();
        int drawOnlyStart = fixedCount;
        grips.values().removeIf(grip -> grip.button >= drawOnlyStart);
        while (buttons.size() > drawOnlyStart) buttons.remove(buttons.size() - 1);
        for (int i = 0; i < drawOnlyStart; i++) buttons.get(i).asked = false;
        if (promptItems.isEmpty() || controlsHidden()) return;
        ArrayList<int[]> inputs = new ArrayList<>();
        ArrayList<String> icons = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        for (int pi = 0; pi < promptItems.size(); pi++) {
            PromptItem item = promptItems.get(pi);
            boolean matchedByName = false;
            for (int i = 0; i < drawOnlyStart; i++) {
                Button b = buttons.get(i);
                if (matchesButton(b, item)) {
                    b.asked = true;
                    matchedByName = true;
                }
            }
            if (matchedByName || item.padBits.length == 0) {
                if (!matchedByName && item.input >= 0
                        && !item.stickLeft && !item.stickRight) {
                    addPillCandidate(inputs, icons, labels, item.input, 0,
                            item.icon, item.label);
                }
                continue;
            }
            // A prompt with one mask keeps its input and label on the pill; with several masks
            // each pill carries input -1 and no label, so the poll methods report only bits for
            // them.
            int singleInput = item.padBits.length == 1 ? item.input : -1;
            for (int j = 0; j < item.padBits.length; j++) {
                int padBits = item.padBits[j];
                boolean matched = false;
                for (int i = 0; i < drawOnlyStart; i++) {
                    if (buttonPadBits(buttons.get(i)) == padBits && padBits != 0) {
                        buttons.get(i).asked = true;
                        matched = true;
                    }
                }
                if (!matched && padBits != 0) {
                    addPillCandidate(inputs, icons, labels, singleInput, padBits,
                            j < item.padIcons.length ? item.padIcons[j] : item.icon,
                            item.padBits.length == 1 ? item.label : "");
                }
            }
        }
        if (inputs.isEmpty()) return;
        float g = HudLayoutManager.getGlobalScale(getContext());
        // At most six pills are placed. Labels over 16 characters are cut to 15 plus "...". Width
        // is badge room (26, or 34 for a badge of three or more characters, or 12 when there is
        // only text) plus 12 and the text width, clamped to 44..180, all times the global scale.
        // Example with scale 1: badge "A" and a label measuring 30 gives 26 + 12 + 30 = 68.
        int count = Math.min(6, inputs.size());
        float height = 38f * g;
        paint.setFakeBoldText(false);
        paint.setTextSize(12.5f * g);
        float[] widths = new float[count];
        for (int i = 0; i < count; i++) {
            String text = labels.get(i);
            if (text.length() > 16) text = text.substring(0, 15) + "...";
            labels.set(i, text);
            String badge = promptGlyphBadge(icons.get(i));
            float content = !badge.isEmpty() || text.isEmpty()
                    ? g * (badge.length() >= 3 ? 34f : 26f)
                    : g * 12f;
            widths[i] = Math.max(44f * g,
                    Math.min(180f * g, content + (text.isEmpty()
                            ? 0f : 12f * g + paint.measureText(text))));
        }
        // With the scripted bar, pills stack upward along the right edge from 232 dp above the
        // bottom with 8 dp gaps, and stop before reaching the top row.
        if (isScriptedBar()) {
            float y = bottom - 232f * g;
            for (int i = 0; i < count; i++) {
                if (y - height * 0.5f < top + 56f * g) break;
                float width = widths[i];
                addPromptPillButton(right - 14f * g - width * 0.5f, y, width,
                        height, inputs.get(i)[0], inputs.get(i)[1], icons.get(i), labels.get(i));
                y -= height + 8f * g;
            }
            return;
        }
        // Otherwise the pills form a centred row: the span is all widths plus 8 dp gaps, so two
        // pills of 68 and 44 give 120 and the row starts 60 dp left of centre. The row height
        // depends on the overlay, and each pill is clamped to stay 4 dp inside the safe edges.
        float span = 8f * g * (count - 1);
        for (float width : widths) span += width;
        float x = (left + right) * 0.5f - span * 0.5f;
        float y = bottom - 34f * g;
        if (alert) y = bottom - 134f * g;
        else if (isHiddenPromptOverlay()) y = bottom - 70f * g;
        else if (isMenuMode()) y = bottom - 28f * g;
        for (int i = 0; i < count; i++) {
            float width = widths[i];
            float cx = x + width * 0.5f;
            cx = Math.max(left + width * 0.5f + 4f, Math.min(right - width * 0.5f - 4f, cx));
            addPromptPillButton(cx, y, width, height, inputs.get(i)[0], inputs.get(i)[1],
                    icons.get(i), labels.get(i));
            x += width + 8f * g;
        }
    }
    /**
     * A held pill's input is reported first (the first found in grip order); otherwise the tap
     * latch for 90 ms after a press; otherwise -1.
     */
    public int pollHeldPromptInput() {
        for (Grip grip : grips.values()) {
            int button = grip.button;
            if (button < 0 || button >= buttons.size()) continue;
            Button bt = buttons.get(button);
            if (bt.isPrompt) return bt.promptInput;
        }
        if (System.nanoTime() < promptHoldUntil) return promptHoldInput;
        return -1;
    }
    /**
     * ORs the bits of every held pill; with none held, falls back to the 90 ms tap latch, then 0.
     */
    public int pollHeldPromptBits() {
        int heldBits = 0;
        for (Grip grip : grips.values()) {
            int button = grip.button;
            if (button < 0 || button >= buttons.size()) continue;
            Button bt = buttons.get(button);
            if (bt.isPrompt) heldBits |= bt.promptBits;
        }
        if (heldBits != 0) return heldBits;
        if (System.nanoTime() < promptHoldUntil) return promptHoldBits;
        return 0;
    }
    /**
     * Replaces prompts and padMap from a JSON object with "prompts" and "padMap" arrays; null or
     * an unchanged string is ignored. Missing fields take the optX defaults. A parse error is
     * swallowed, keeping items added before it. padMap entries are [input, bits] pairs, and a
     * later pair for the same input overwrites an earlier one.
     */
    public void setPromptsJson(String json) {
        if (json == null || json.equals(lastPromptsJson)) return;
        boolean hadPrompts = !promptItems.isEmpty();
        lastPromptsJson = json;
        promptItems.clear();
        padMap.clear();
        try {
            JSONObject root = new JSONObject(json);
            JSONArray array = root.optJSONArray("prompts");
            if (array != null) {
                for (int i = 0; i < array.length(); i += 1) {
                    JSONObject object = array.optJSONObject(i);
                    if (object == null) continue;
                    JSONArray bitsArray = object.optJSONArray("pad_bits");
                    int[] bits = new int[bitsArray != null ? bitsArray.length() : 0];
                    if (bitsArray != null) {
                        for (int j = 0; j < bits.length; j++) bits[j] = bitsArray.optInt(j, 0);
                    }
                    JSONArray padIconsArray = object.optJSONArray("pad_icons");
                    String[] padIcons = new String[padIconsArray != null ? padIconsArray.length() : 0];
                    if (padIconsArray != null) {
                        for (int j = 0; j < padIcons.length; j++) padIcons[j] = padIconsArray.optString(j, "action");
                    }
                    promptItems.add(new PromptItem(
                            object.optString("label", ""),
                            object.optString("icon", "action"),
                            object.optInt("input", -1),
                            object.optInt("bits", 0),
                            bits,
                            padIcons,
                            object.optBoolean("stick_left", false),
                            object.optBoolean("stick_right", false)));
                }
            }
            JSONArray pmap = root.optJSONArray("padMap");
            if (pmap != null) {
                for (int i = 0; i < pmap.length(); i++) {
                    JSONArray pair = pmap.optJSONArray(i);
                    if (pair != null && pair.length() >= 2)
                        padMap.put(pair.optInt(0, -1), pair.optInt(1, 0));
                }
            }
        } catch (Throwable ignored) {}
        // While hidden, prompts decide whether controls appear at all (hasHiddenOverlay), so some
        // changes in prompt presence need a full rebuild; otherwise pad bindings are reapplied for
        // the new padMap and pills resynced.
        if (hidden && (hadPrompts != !promptItems.isEmpty() || buttons.isEmpty() != !promptItems.isEmpty())) {
            layoutButtons();
        } else {
            assignPadBindings();
            syncPromptButtons();
        }
        invalidate();
    }
    public MenuPointer menuPointer() {
        // Builds a fresh pointer snapshot per poll. The button is down while a map drag is in
        // progress or while now falls inside the click window. Whole wheel notches are handed out
        // and the fraction kept; the int cast truncates toward zero, so -1.7 gives -1 and leaves
        // -0.7.
        MenuPointer pointer = new MenuPointer();
        long now = System.nanoTime();
        if (tappedAt != 0L) {
            // A tap that opened a deeper menu is clicked again once the new page is up.
            if (!map && deeperNow != deeperAtTap && now < tappedAt + AGAIN_WINDOW) {
                // The second click starts 250 ms after this poll and lasts 60 ms; clearing
                // tappedAt makes it fire once per tap.
                clickFrom = now + AGAIN_DELAY;
                clickUntil = clickFrom + 60_000_000L;
                tappedAt = 0L;
            } else if (now >= tappedAt + AGAIN_WINDOW) {
                tappedAt = 0L;
            }
        }
        pointer.x = pointerX;
        pointer.y = pointerY;
        // && binds tighter than ||, so this reads as (map drag held) or (inside click window).
        pointer.down = drag == 1 && mouseId != -1 || now >= clickFrom && now < clickUntil;
        int notches = (int) wheelAcc;
        wheelAcc -= notches;
        pointer.wheel = notches;
        return pointer;
    }
    /**
     * Returns the live list, not a copy, so indices read from it match Grip.button until the next
     * relayout.
     */
    public ArrayList<Button> getButtonsList() { return buttons; }
    /**
     * Scales the colour's alpha byte by alpha, rounds, and clamps to 0..255. Example: 0x24FFFFFF
     * at 0.5 gives alpha 18, so 0x12FFFFFF.
     */
    private static int applyAlpha(int color, float alpha) {
        float originalAlpha = (color >>> 24);
        int result = Math.round(originalAlpha * alpha);
        if (result < 0) result = 0;
        if (result > 255) result = 255;
        return (color & 0x00FFFFFF) | (result << 24);
    }
    /**
     * Sets white at the button's alpha and round caps, then dispatches on icon type. Each icon is
     * drawn in units of u = radius / design radius so it scales with the button; NONE, used by
     * pedals, draws nothing.
     */
    private void drawIcon(Canvas canvas, Button button, boolean active) {
        float x = button.x, y = button.y, s = button.radius;
        paint.setColor(applyAlpha(0xFFFFFFFF, currentDrawAlpha));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        switch (button.icon) {
            case SPRINT: drawRunningMan(canvas, x, y, s); break;
            case JUMP: drawJumpingMan(canvas, x, y, s); break;
            case CROUCH: drawCrouchMan(canvas, x, y, s); break;
            case AIM: drawCrosshairReticle(canvas, x, y, s); break;
            case FIRE: drawPistolFire(canvas, x, y, s); break;
            case ENTER_VEHICLE: drawCarSilhouette(canvas, x, y, s); break;
            case HANDBRAKE: drawHandbrakeLever(canvas, x, y, s); break;
            case SPECIAL_ABILITY: drawSpecialAbility(canvas, x, y, s, active); break;
            case CHARACTER_SWITCH: drawCharacterSwitchWheel(canvas, x, y, s, active); break;
            case HORN: drawHornTrumpet(canvas, x, y, s); break;
            case RADIO: drawRadio(canvas, x, y, s); break;
            case HEADLIGHTS: drawHeadlights(canvas, x, y, s); break;
            case LOOK_BACK: drawLookBack(canvas, x, y, s); break;
            case CAM_SWITCH: drawCameraSwitch(canvas, x, y, s); break;
            case PHONE: drawPhone(canvas, x, y, s); break;
            case PAUSE: drawPauseBars(canvas, x, y, s); break;
            case SETTINGS: drawSettingsGear(canvas, x, y, s); break;
            case WEAPON_WHEEL: drawWeaponWheel(canvas, x, y, s); break;
            case RELOAD: drawReload(canvas, x, y, s); break;
            case COVER: drawCoverShield(canvas, x, y, s); break;
            case NAV_ARROW_LEFT:
            case NAV_ARROW_UP:
            case NAV_ARROW_DOWN:
            case NAV_ARROW_RIGHT:
            case NAV_OK:
            case NAV_BACK: drawNavGlyph(canvas, x, y, s, button.icon); break;
            case SKIP: drawSkip(canvas, x, y, s); break;
            case NAV_PAGE_UP: drawNavKeyLabel(canvas, x, y, s, "PgUp"); break;
            case NAV_PAGE_DOWN: drawNavKeyLabel(canvas, x, y, s, "PgDn"); break;
            case NAV_SHIFT: drawNavKeyLabel(canvas, x, y, s, "SHF"); break;
            case NAV_CTRL: drawNavKeyLabel(canvas, x, y, s, "CTL"); break;
            case PAD_LABEL: drawNavKeyLabel(canvas, x, y, s, button.customLabel); break;
            case PARACHUTE: drawParachute(canvas, x, y, s); break;
            case LANDING_GEAR: drawLandingGear(canvas, x, y, s); break;
            case KEYBOARD: drawKeyboard(canvas, x, y, s); break;
            case KEY_E: drawKeyE(canvas, x, y, s); break;
            case FRIENDS: drawFriendsIcon(canvas, x, y, s); break;
        }
    }
    /**
     * Stick figure in units of radius / 26: a filled head, then line segments for torso and limbs.
     */
    private void drawRunningMan(Canvas canvas, float x, float y, float radius) {
        float u = radius / 26f;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x + 3.5f * u, y - 8.5f * u, 2.7f * u, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.3f * u);
        canvas.drawLine(x + 2f * u, y - 5f * u, x - 2.5f * u, y + 2f * u, paint);
        canvas.drawLine(x + 1.5f * u, y - 3.5f * u, x + 6f * u, y - 1f * u, paint);
        canvas.drawLine(x + 6f * u, y - 1f * u, x + 9f * u, y - 4.5f * u, paint);
        canvas.drawLine(x + 1f * u, y - 3.5f * u, x - 4.5f * u, y - 1.5f * u, paint);
        canvas.drawLine(x - 4.5f * u, y - 1.5f * u, x - 6.5f * u, y + 3f * u, paint);
        canvas.drawLine(x - 2.5f * u, y + 2f * u, x + 4.5f * u, y + 4.5f * u, paint);
        canvas.drawLine(x + 4.5f * u, y + 4.5f * u, x + 2f * u, y + 12f * u, paint);
        canvas.drawLine(x - 2.5f * u, y + 2f * u, x - 7f * u, y + 6.5f * u, paint);
        canvas.drawLine(x - 7f * u, y + 6.5f * u, x - 11.5f * u, y + 9.5f * u, paint);
    }
    private void drawJumpingMan(Canvas canvas, float x, float y, float radius) {
        float u = radius / 28f;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y - 9f * u, 2.7f * u, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.3f * u);
        canvas.drawLine(x, y - 5.5f * u, x, y + 1f * u, paint);
        canvas.drawLine(x, y - 4f * u, x - 6.5f * u, y - 6.5f * u, paint);
        canvas.drawLine(x - 6.5f * u, y - 6.5f * u, x - 6f * u, y - 11f * u, paint);
        canvas.drawLine(x, y - 4f * u, x + 6.5f * u, y - 6.5f * u, paint);
        canvas.drawLine(x + 6.5f * u, y - 6.5f * u, x + 6f * u, y - 11f * u, paint);
        canvas.drawLine(x, y + 1f * u, x - 6.5f * u, y + 4.5f * u, paint);
        canvas.drawLine(x - 6.5f * u, y + 4.5f * u, x - 3f * u, y + 11f * u, paint);
        canvas.drawLine(x, y + 1f * u, x + 6.5f * u, y + 4.5f * u, paint);
        canvas.drawLine(x + 6.5f * u, y + 4.5f * u, x + 3f * u, y + 11f * u, paint);
    }
    private void drawCrouchMan(Canvas canvas, float x, float y, float radius) {
        float u = radius / 26f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.8f * u);
        rectF.set(x + 3.5f * u, y - 3f * u, x + 11f * u, y + 10f * u);
        canvas.drawRoundRect(rectF, 2f * u, 2f * u, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x - 4f * u, y - 4.5f * u, 2.6f * u, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.2f * u);
        canvas.drawLine(x - 4f * u, y - 1.5f * u, x - 8f * u, y + 4.5f * u, paint);
        canvas.drawLine(x - 8f * u, y + 4.5f * u, x - 2f * u, y + 9f * u, paint);
        canvas.drawLine(x - 2f * u, y + 9f * u, x - 7f * u, y + 10f * u, paint);
        canvas.drawLine(x - 4f * u, y + 0.5f * u, x + 3.5f * u, y + 2f * u, paint);
    }
    private void drawCrosshairReticle(Canvas canvas, float x, float y, float radius) {
        float u = radius / 30f;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, 1.8f * u, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.6f * u);
        canvas.drawCircle(x, y, 7.5f * u, paint);
        canvas.drawLine(x, y - 13f * u, x, y - 6f * u, paint);
        canvas.drawLine(x, y + 6f * u, x, y + 13f * u, paint);
        canvas.drawLine(x - 13f * u, y, x - 6f * u, y, paint);
        canvas.drawLine(x + 6f * u, y, x + 13f * u, y, paint);
    }
    /**
     * Pistol outline and muzzle flash in units of radius / 38, shifted up-left by 0.8u so the
     * combined figure sits centred. Two grip lines are drawn dark, then the colour is set back to
     * opaque white for the remaining shapes.
     */
    private void drawPistolFire(Canvas canvas, float x, float y, float radius) {
        float u = radius / 38f;
        float offset = u * 0.8f;
        float centerX = x - offset;
        float centerY = y - offset;
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        path.moveTo(centerX - 12.5f * u, centerY - 6.5f * u);
        path.lineTo(centerX - 12f * u, centerY - 7.5f * u);
        path.lineTo(centerX - 11f * u, centerY - 7.5f * u);
        path.lineTo(centerX - 11f * u, centerY - 6.5f * u);
        path.lineTo(centerX + 1.2f * u, centerY - 6.5f * u);
        path.lineTo(centerX + 1.2f * u, centerY - 7.3f * u);
        path.lineTo(centerX + 2.6f * u, centerY - 7.3f * u);
        path.lineTo(centerX + 2.6f * u, centerY - 6.5f * u);
        path.lineTo(centerX + 3.5f * u, centerY - 5.8f * u);
        path.lineTo(centerX + 3.5f * u, centerY - 1.5f * u);
        path.lineTo(centerX - 12.5f * u, centerY - 1.5f * u);
        path.close();
        canvas.drawPath(path, paint);
        paint.setColor(0xCC1A1A1A);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f * u);
        canvas.drawLine(centerX - 9.5f * u, centerY - 5.5f * u, centerX - 9.5f * u, centerY - 2.5f * u, paint);
        canvas.drawLine(centerX - 7.5f * u, centerY - 5.5f * u, centerX - 7.5f * u, centerY - 2.5f * u, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        path.moveTo(centerX - 3.8f * u, centerY - 1.5f * u);
        path.lineTo(centerX + 3.5f * u, centerY - 1.5f * u);
        path.lineTo(centerX + 3.5f * u, centerY + 0.2f * u);
        path.lineTo(centerX + 0.5f * u, centerY + 0.2f * u);
        path.lineTo(centerX - 3.8f * u, centerY - 0.5f * u);
        path.close();
        canvas.drawPath(path, paint);
        path.reset();
        path.moveTo(centerX - 12.5f * u, centerY - 1.5f * u);
        path.lineTo(centerX - 13f * u, centerY - 0.5f * u);
        path.lineTo(centerX - 9.5f * u, centerY + 1.8f * u);
        path.lineTo(centerX - 11.5f * u, centerY + 8.8f * u);
        path.lineTo(centerX - 12f * u, centerY + 9.8f * u);
        path.lineTo(centerX - 6f * u, centerY + 10.2f * u);
        path.lineTo(centerX - 5.2f * u, centerY + 9f * u);
        path.lineTo(centerX - 6.8f * u, centerY + 8.2f * u);
        path.lineTo(centerX - 5f * u, centerY + 2f * u);
        path.lineTo(centerX - 3.8f * u, centerY - 1.5f * u);
        path.close();
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.5f * u);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        path.reset();
        path.moveTo(centerX + 0.5f * u, centerY + 0.2f * u);
        path.lineTo(centerX + offset, centerY + 4f * u);
        path.lineTo(centerX - 3.8f * u, centerY + 4f * u);
        path.lineTo(centerX - 5f * u, centerY + 2f * u);
        canvas.drawPath(path, paint);
        paint.setStrokeWidth(1.3f * u);
        path.reset();
        path.moveTo(centerX - 2.8f * u, centerY + offset);
        path.quadTo(centerX - 1.8f * u, centerY + 2f * u, centerX - 2.8f * u, centerY + 3f * u);
        canvas.drawPath(path, paint);
        float flashX = centerX + 3.8f * u;
        float flashY = centerY - 3.8f * u;
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        path.moveTo(flashX, flashY - 2f * u);
        path.lineTo(flashX + 11f * u, flashY);
        path.lineTo(flashX, flashY + 2f * u);
        path.lineTo(flashX + 2.2f * u, flashY);
        path.close();
        canvas.drawPath(path, paint);
        path.reset();
        path.moveTo(flashX + 1f * u, flashY - offset);
        path.lineTo(flashX + 7.2f * u, flashY - 5.2f * u);
        path.lineTo(flashX + 3.2f * u, flashY - 1.5f * u);
        path.close();
        canvas.drawPath(path, paint);
        path.reset();
        path.moveTo(flashX + 1f * u, flashY + offset);
        path.lineTo(flashX + 7.2f * u, flashY + 5.2f * u);
        path.lineTo(flashX + 3.2f * u, flashY + 1.5f * u);
        path.close();
        canvas.drawPath(path, paint);
        canvas.drawCircle(flashX + 9f * u, flashY - 3.2f * u, offset, paint);
        canvas.drawCircle(flashX + 9f * u, flashY + 3.2f * u, offset, paint);
    }
    /**
     * Car body as one filled path, wheels 7u either side of centre with dark hubs drawn over them.
     */
    private void drawCarSilhouette(Canvas canvas, float x, float y, float radius) {
        float u = radius / 26f;
        float carCenterY = y;
        path.reset();
        path.moveTo(x - 12f * u, carCenterY + 2f * u);
        path.lineTo(x - 11.5f * u, carCenterY - 0.5f * u);
        path.lineTo(x - 5.5f * u, carCenterY - 1.5f * u);
        path.lineTo(x - 1.5f * u, carCenterY - 6.5f * u);
        path.lineTo(x + 4.5f * u, carCenterY - 6.5f * u);
        path.lineTo(x + 9.5f * u, carCenterY - 0.5f * u);
        path.lineTo(x + 12f * u, carCenterY + 1f * u);
        path.lineTo(x + 12f * u, carCenterY + 3.5f * u);
        path.lineTo(x - 12f * u, carCenterY + 3.5f * u);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        float frontWheelX = x - 7f * u;
        float rearWheelX = x + 7f * u;
        float wheelY = carCenterY + 4.5f * u;
        canvas.drawCircle(frontWheelX, wheelY, 2.6f * u, paint);
        canvas.drawCircle(rearWheelX, wheelY, 2.6f * u, paint);
        paint.setColor(0xCC000000);
        canvas.drawCircle(frontWheelX, wheelY, 1.2f * u, paint);
        canvas.drawCircle(rearWheelX, wheelY, 1.2f * u, paint);
    }
    private void drawHandbrakeLever(Canvas canvas, float x, float y, float radius) {
        float u = radius / 26f;
        paint.setStyle(Paint.Style.FILL);
        rectF.set(x - 9f * u, y + 4f * u, x - 2f * u, y + 9f * u);
        canvas.drawRoundRect(rectF, 1.5f * u, 1.5f * u, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f * u);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(x - 5f * u, y + 5f * u, x + 5.5f * u, y - 5.5f * u, paint);
        paint.setStrokeWidth(4.5f * u);
        canvas.drawLine(x + 1f * u, y - 1f * u, x + 6f * u, y - 6f * u, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x + 7.5f * u, y - 7.5f * u, 1.4f * u, paint);
    }
    /**
     * Lightning bolt; pressed buttons draw it light blue instead of white.
     */
    private void drawSpecialAbility(Canvas canvas, float x, float y, float radius, boolean active) {
        float u = radius / 26f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(active ? 0xFF38BDF8 : 0xFFFFFFFF);
        path.reset();
        path.moveTo(x + 2.5f * u, y - 12f * u);
        path.lineTo(x - 6.5f * u, y - 0.5f * u);
        path.lineTo(x - 0.5f * u, y - 0.5f * u);
        path.lineTo(x - 3f * u, y + 12f * u);
        path.lineTo(x + 6f * u, y + 0.5f * u);
        path.lineTo(x, y + 0.5f * u);
        path.close();
        canvas.drawPath(path, paint);
    }
    /**
     * Three 104 degree arcs spaced 120 degrees apart around a ring and a dot; blue when pressed.
     */
    private void drawCharacterSwitchWheel(Canvas canvas, float x, float y, float radius, boolean active) {
        float u = radius / 27f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeWidth(3.2f * u);
        float orbitRadius = 10.8f * u;
        rectF.set(x - orbitRadius, y - orbitRadius, x + orbitRadius, y + orbitRadius);
        paint.setColor(active ? 0xFF38BDF8 : 0xDDFFFFFF);
        canvas.drawArc(rectF, -142f, 104f, false, paint);
        canvas.drawArc(rectF, -22f, 104f, false, paint);
        canvas.drawArc(rectF, 98f, 104f, false, paint);
        paint.setStrokeWidth(1.4f * u);
        paint.setColor(active ? 0x9938BDF8 : 0x77FFFFFF);
        canvas.drawCircle(x, y, 5.2f * u, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(active ? 0xFF38BDF8 : 0xEEFFFFFF);
        canvas.drawCircle(x, y, 2.2f * u, paint);
    }
    private void drawHornTrumpet(Canvas canvas, float x, float y, float radius) {
        float u = radius / 24f;
        path.reset();
        path.moveTo(x - 8f * u, y - 2f * u);
        path.lineTo(x - 3f * u, y - 2f * u);
        path.lineTo(x + 4f * u, y - 7f * u);
        path.lineTo(x + 4f * u, y + 7f * u);
        path.lineTo(x - 3f * u, y + 2f * u);
        path.lineTo(x - 8f * u, y + 2f * u);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.8f * u);
        rectF.set(x + 2f * u, y - 5.5f * u, x + 9f * u, y + 5.5f * u);
        canvas.drawArc(rectF, -55f, 110f, false, paint);
        rectF.set(x + 5f * u, y - 8.5f * u, x + 13f * u, y + 8.5f * u);
        canvas.drawArc(rectF, -55f, 110f, false, paint);
    }
    private void drawRadio(Canvas canvas, float x, float y, float radius) {
        float u = radius / 20f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.6f * u);
        rectF.set(x - 8f * u, y - 4f * u, x + 8f * u, y + 6f * u);
        canvas.drawRoundRect(rectF, 2f * u, 2f * u, paint);
        canvas.drawLine(x - 6f * u, y - 4f * u, x + 4f * u, y - 9f * u, paint);
        canvas.drawCircle(x - 3.5f * u, y + 1f * u, 2.5f * u, paint);
        canvas.drawLine(x + 2f * u, y - 1f * u, x + 6f * u, y - 1f * u, paint);
        canvas.drawLine(x + 2f * u, y + 3f * u, x + 6f * u, y + 3f * u, paint);
    }
    private void drawHeadlights(Canvas canvas, float x, float y, float radius) {
        float u = radius / 20f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.8f * u);
        rectF.set(x - 7f * u, y - 5f * u, x + 1f * u, y + 5f * u);
        canvas.drawArc(rectF, 90f, 180f, false, paint);
        canvas.drawLine(x - 3f * u, y - 5f * u, x - 3f * u, y + 5f * u, paint);
        canvas.drawLine(x + 1f * u, y - 4.5f * u, x + 7.5f * u, y - 6.5f * u, paint);
        canvas.drawLine(x + 1f * u, y, x + 8f * u, y, paint);
        canvas.drawLine(x + 1f * u, y + 4.5f * u, x + 7.5f * u, y + 6.5f * u, paint);
    }
    private void drawLookBack(Canvas canvas, float x, float y, float radius) {
        float u = radius / 23f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.8f * u);
        rectF.set(x - 7f * u, y - 7f * u, x + 7f * u, y + 7f * u);
        canvas.drawArc(rectF, -140f, 280f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        path.moveTo(x - 8f * u, y - 3f * u);
        path.lineTo(x - 4f * u, y - 7.5f * u);
        path.lineTo(x - 4f * u, y + 1.5f * u);
        path.close();
        canvas.drawPath(path, paint);
    }
    private void drawCameraSwitch(Canvas canvas, float x, float y, float radius) {
        float u = radius / 20f;
        paint.setStyle(Paint.Style.FILL);
        rectF.set(x - 6f * u, y - 3f * u, x + 2f * u, y + 4f * u);
        canvas.drawRoundRect(rectF, 1.5f * u, 1.5f * u, paint);
        path.reset();
        path.moveTo(x + 2f * u, y - 1f * u);
        path.lineTo(x + 6.5f * u, y - 3.5f * u);
        path.lineTo(x + 6.5f * u, y + 4.5f * u);
        path.lineTo(x + 2f * u, y + 2f * u);
        path.close();
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.4f * u);
        rectF.set(x - 5f * u, y - 8f * u, x + 5f * u, y - 1f * u);
        canvas.drawArc(rectF, 180f, 180f, false, paint);
    }
    private void drawPhone(Canvas canvas, float x, float y, float radius) {
        float u = radius / 20f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.6f * u);
        rectF.set(x - 4.5f * u, y - 8f * u, x + 4.5f * u, y + 8f * u);
        canvas.drawRoundRect(rectF, 2.2f * u, 2.2f * u, paint);
        paint.setStyle(Paint.Style.FILL);
        rectF.set(x - 1.8f * u, y - 6.5f * u, x + 1.8f * u, y - 5.2f * u);
        canvas.drawRoundRect(rectF, 0.6f * u, 0.6f * u, paint);
        canvas.drawLine(x - 2.2f * u, y + 6f * u, x + 2.2f * u, y + 6f * u, paint);
    }
    private void drawPauseBars(Canvas canvas, float x, float y, float radius) {
        float u = radius / 20f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.6f * u);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(x - 3f * u, y - 5.5f * u, x - 3f * u, y + 5.5f * u, paint);
        canvas.drawLine(x + 3f * u, y - 5.5f * u, x + 3f * u, y + 5.5f * u, paint);
    }
    /**
     * Ring with six spokes 60 degrees apart, running from radius 4.5u to 7.5u, and a centre dot.
     */
    private void drawSettingsGear(Canvas canvas, float x, float y, float radius) {
        float u = radius / 20f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.8f * u);
        canvas.drawCircle(x, y, 4.5f * u, paint);
        paint.setStrokeWidth(2.2f * u);
        for (int index = 0; index < 6; index++) {
            double angle = Math.toRadians(index * 60.0);
            float x1 = (float) (Math.cos(angle) * 4.5 * u + x);
            float y1 = (float) (Math.sin(angle) * 4.5 * u + y);
            float x2 = (float) (x + Math.cos(angle) * 7.5 * u);
            float y2 = (float) (Math.sin(angle) * 7.5 * u + y);
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, 1.8f * u, paint);
    }
    private void drawWeaponWheel(Canvas canvas, float x, float y, float radius) {
        float u = radius / 22f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.8f * u);
        canvas.drawCircle(x, y, 7.5f * u, paint);
        paint.setStrokeWidth(1.2f * u);
        canvas.drawLine(x - 7.5f * u, y, x + 7.5f * u, y, paint);
        canvas.drawLine(x, y - 7.5f * u, x, y + 7.5f * u, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, 2.5f * u, paint);
    }
    private void drawReload(Canvas canvas, float x, float y, float radius) {
        float u = radius / 24f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.8f * u);
        rectF.set(x - 7f * u, y - 7f * u, x + 7f * u, y + 7f * u);
        canvas.drawArc(rectF, -45f, 270f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        path.moveTo(x + 6f * u, y - 7f * u);
        path.lineTo(x + 10f * u, y - 2.5f * u);
        path.lineTo(x + 2.5f * u, y - 2.5f * u);
        path.close();
        canvas.drawPath(path, paint);
    }
    private void drawCoverShield(Canvas canvas, float x, float y, float radius) {
        float u = radius / 22f;
        path.reset();
        path.moveTo(x, y - 7.5f * u);
        path.lineTo(x + 6.5f * u, y - 4.5f * u);
        path.lineTo(x + 5.5f * u, y + 3f * u);
        path.lineTo(x, y + 8f * u);
        path.lineTo(x - 5.5f * u, y + 3f * u);
        path.lineTo(x - 6.5f * u, y - 4.5f * u);
        path.close();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.8f * u);
        canvas.drawPath(path, paint);
    }
    /**
     * Arrows are filled triangles pointing to their side, OK is a check mark and back is an X;
     * other icon types draw nothing here.
     */
    private void drawNavGlyph(Canvas canvas, float x, float y, float radius, IconType icon) {
        float u = radius / 20f;
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        switch (icon) {
            case NAV_ARROW_UP:
                path.moveTo(x, y - 4f * u);
                path.lineTo(x - 5.5f * u, y + 3.5f * u);
                path.lineTo(x + 5.5f * u, y + 3.5f * u);
                path.close();
                canvas.drawPath(path, paint);
                break;
            case NAV_ARROW_DOWN:
                path.moveTo(x, y + 4f * u);
                path.lineTo(x - 5.5f * u, y - 3.5f * u);
                path.lineTo(x + 5.5f * u, y - 3.5f * u);
                path.close();
                canvas.drawPath(path, paint);
                break;
            case NAV_ARROW_LEFT:
                path.moveTo(x - 4f * u, y);
                path.lineTo(x + 3.5f * u, y - 5.5f * u);
                path.lineTo(x + 3.5f * u, y + 5.5f * u);
                path.close();
                canvas.drawPath(path, paint);
                break;
            case NAV_ARROW_RIGHT:
                path.moveTo(x + 4f * u, y);
                path.lineTo(x - 3.5f * u, y - 5.5f * u);
                path.lineTo(x - 3.5f * u, y + 5.5f * u);
                path.close();
                canvas.drawPath(path, paint);
                break;
            case NAV_OK:
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2.2f * u);
                canvas.drawLine(x - 5f * u, y, x - 1.5f * u, y + 4f * u, paint);
                canvas.drawLine(x - 1.5f * u, y + 4f * u, x + 5.5f * u, y - 4f * u, paint);
                break;
            case NAV_BACK:
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2.0f * u);
                canvas.drawLine(x - 4.5f * u, y - 4.5f * u, x + 4.5f * u, y + 4.5f * u, paint);
                canvas.drawLine(x - 4.5f * u, y + 4.5f * u, x + 4.5f * u, y - 4.5f * u, paint);
                break;
            default:
                break;
        }
    }
    private void drawSkip(Canvas canvas, float x, float y, float radius) {
        float u = radius / 26f;
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        path.moveTo(x - 11f * u, y - 8f * u);
        path.lineTo(x - 1f * u, y);
        path.lineTo(x - 11f * u, y + 8f * u);
        path.close();
        path.moveTo(x - 1f * u, y - 8f * u);
        path.lineTo(x + 9f * u, y);
        path.lineTo(x - 1f * u, y + 8f * u);
        path.close();
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.6f * u);
        canvas.drawLine(x + 11f * u, y - 8f * u, x + 11f * u, y + 8f * u, paint);
    }
    private void drawParachute(Canvas canvas, float x, float y, float radius) {
        float u = radius / 26f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.4f * u);
        rectF.set(x - 13f * u, y - 13f * u, x + 13f * u, y + 3f * u);
        canvas.drawArc(rectF, 180f, 180f, false, paint);
        canvas.drawLine(x - 13f * u, y - 5f * u, x + 13f * u, y - 5f * u, paint);
        paint.setStrokeWidth(1.4f * u);
        canvas.drawLine(x - 13f * u, y - 5f * u, x, y + 8f * u, paint);
        canvas.drawLine(x + 13f * u, y - 5f * u, x, y + 8f * u, paint);
        canvas.drawLine(x, y - 5f * u, x, y + 8f * u, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y + 10.5f * u, 2.8f * u, paint);
    }
    private void drawLandingGear(Canvas canvas, float x, float y, float radius) {
        float u = radius / 20f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.2f * u);
        canvas.drawLine(x - 9f * u, y - 8f * u, x + 9f * u, y - 8f * u, paint);
        canvas.drawLine(x, y - 8f * u, x, y + 1f * u, paint);
        canvas.drawCircle(x, y + 5f * u, 4.5f * u, paint);
    }
    /**
     * Outline with two rows of five dots 4u apart and a space bar line.
     */
    private void drawKeyboard(Canvas canvas, float x, float y, float radius) {
        float u = radius / 24f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.8f * u);
        rectF.set(x - 13f * u, y - 8f * u, x + 13f * u, y + 8f * u);
        canvas.drawRoundRect(rectF, 2.5f * u, 2.5f * u, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 5; col++) {
                canvas.drawCircle(col * 4f * u + (x - 8f * u), row * 4f * u + (y - 3.5f * u), 1.1f * u, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(x - 6f * u, y + 4.5f * u, x + 6f * u, y + 4.5f * u, paint);
    }
    private void drawKeyE(Canvas canvas, float x, float y, float radius) {
        float u = radius / 24f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.4f * u);
        canvas.drawLine(x - 4.5f * u, y - 7f * u, x - 4.5f * u, y + 7f * u, paint);
        canvas.drawLine(x - 4.5f * u, y - 7f * u, x + 5f * u, y - 7f * u, paint);
        canvas.drawLine(x - 4.5f * u, y, x + 3.5f * u, y, paint);
        canvas.drawLine(x - 4.5f * u, y + 7f * u, x + 5f * u, y + 7f * u, paint);
    }
    private void drawFriendsIcon(Canvas canvas, float x, float y, float radius) {
        float u = radius / 22f;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x - 3.2f * u, y - 3.5f * u, 3f * u, paint);
        rectF.set(x - 8.2f * u, y + 1f * u, x + 1.8f * u, y + 11f * u);
        canvas.drawArc(rectF, 180f, 180f, true, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.6f * u);
        canvas.drawCircle(x + 4.2f * u, y - 2.6f * u, 2.3f * u, paint);
        rectF.set(x + 0.5f * u, y + 1.6f * u, x + 8f * u, y + 9.2f * u);
        canvas.drawArc(rectF, 210f, 150f, false, paint);
    }
    /**
     * Text is centred on the button, sized 0.56 of the radius for labels of four or more
     * characters and 0.62 otherwise; the baseline uses font metrics to centre it vertically.
     */
    private void drawNavKeyLabel(Canvas canvas, float x, float y, float radius, String label) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        paint.setTextSize(radius * (label.length() >= 4 ? 0.56f : 0.62f));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(label, x, y - (metrics.ascent + metrics.descent) * 0.5f, paint);
    }
    public enum ButtonShape { CIRCLE, PEDAL_GAS, PEDAL_BRAKE, PILL }
    public enum IconType { NONE, SPRINT, JUMP, CROUCH, AIM, FIRE, ENTER_VEHICLE, HANDBRAKE, SPECIAL_ABILITY,
        CHARACTER_SWITCH, HORN, RADIO, HEADLIGHTS, LOOK_BACK, CAM_SWITCH, PHONE, PAUSE, SETTINGS,
        WEAPON_WHEEL, RELOAD, COVER,
        NAV_ARROW_LEFT, NAV_ARROW_UP, NAV_ARROW_DOWN, NAV_ARROW_RIGHT,
        NAV_OK, NAV_BACK, NAV_PAGE_UP, NAV_PAGE_DOWN, NAV_SHIFT, NAV_CTRL,
        PAD_LABEL, SKIP, PARACHUTE, LANDING_GEAR, KEYBOARD, KEY_E, FRIENDS }
    /**
     * keys holds key names to send; buttons uses bit 1 for fire.
     */
    public static final class Input {
        public final HashSet<String> keys = new HashSet<>();
        public int buttons = 0;
        public boolean horn = false;
    }
    /**
     * active is false outside pad mode, where every other field keeps its zero default. Stick axes
     * run -1..1 with y positive downward, matching screen coordinates.
     */
    public static final class PadState {
        public boolean active = false;
        public int buttons = 0;
        public float lx = 0f, ly = 0f;
        public float rx = 0f, ry = 0f;
        public float l2 = 0f, r2 = 0f;
    }

    /**
     * Returns the first button in list order whose shape, grown by 8 dp, contains the point; fixed
     * buttons come before pills, so they win where they overlap. A circle of radius 24 is hit
     * within 32 dp of its centre.
     */
    private int buttonAt(float x, float y) {
        for (int i = 0; i < buttons.size(); i++) {
            Button b = buttons.get(i);
            if (b.shape == ButtonShape.CIRCLE) {
                if (Math.hypot(x - b.x, y - b.y) <= b.radius + 8f) return i;
            } else {
                float hw = b.width / 2f + 8f;
                float hh = b.height / 2f + 8f;
                if (Math.abs(x - b.x) <= hw && Math.abs(y - b.y) <= hh) return i;
            }
        }
        return -1;
    }
}
