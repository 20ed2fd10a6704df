package dev.melnotra;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the engine library libmelnotra behind GameActivity's native methods: a Robolectric shadow
 * (pure Java, registered in src/test/resources/robolectric.properties). Robolectric skips the class's
 * System.loadLibrary and routes each native method here. It keeps what it is handed (look deltas, text,
 * the last frame's pad, keys, pointer and prompt, the render scale) so a run can read it back, and hands
 * back the plain values set in its public fields (context flags, prompts JSON, menu depth). No game, no renderer.
 */
@Implements(GameActivity.class)
public class ShadowGameActivity extends ShadowActivity {
    /** Look deltas handed to nativeLook, as {dx, dy} pairs in call order. */
    public static final List<float[]> looks = new ArrayList<>();
    /** Text handed to nativeText, concatenated. */
    public static final StringBuilder text = new StringBuilder();
    /** The last frame handed to nativeFrame, and the number of frames. */
    public static TouchControls.PadState pad;
    public static TouchControls.Input input;
    public static TouchControls.MenuPointer pointer;
    public static int promptInput;
    public static int promptBits;
    public static int frames;
    /** Handed back by nativeFrame, nativePrompts and nativeMenuDepth. */
    public static int context;
    public static String prompts = "";
    public static int menuDepth;
    /** The last scale handed to nativeSetScale. */
    public static float scale;

    @Implementation
    protected static void nativeLook(float dx, float dy) {
        looks.add(new float[] {dx, dy});
    }

    @Implementation
    protected static void nativeText(String value) {
        text.append(value);
    }

    @Implementation
    protected static int nativeFrame(TouchControls.PadState padState, TouchControls.Input keys,
                                     TouchControls.MenuPointer menuPointer, int heldInput, int heldBits) {
        pad = padState;
        input = keys;
        pointer = menuPointer;
        promptInput = heldInput;
        promptBits = heldBits;
        frames++;
        return context;
    }

    @Implementation
    protected static String nativePrompts() {
        return prompts;
    }

    @Implementation
    protected static int nativeMenuDepth() {
        return menuDepth;
    }

    @Implementation
    protected static void nativeSetScale(float value) {
        scale = value;
    }

    /** Robolectric does not reset custom shadows: tests call this first. */
    public static void reset() {
        looks.clear();
        text.setLength(0);
        pad = null;
        input = null;
        pointer = null;
        promptInput = 0;
        promptBits = 0;
        frames = 0;
        context = 0;
        prompts = "";
        menuDepth = 0;
        scale = 0f;
    }
}
