package dev.melnotra;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the engine library libmelnotra behind GameActivity's native methods: a Robolectric shadow
 * (pure Java, registered in src/test/resources/robolectric.properties). Robolectric skips the class's
 * System.loadLibrary and routes each native method here. It keeps what it is handed so a run can read it
 * back, and hands back plain values. No game, no renderer.
 */
@Implements(GameActivity.class)
public class ShadowGameActivity extends ShadowActivity {
    /** Look deltas handed to nativeLook, as {dx, dy} pairs in call order. */
    public static final List<float[]> looks = new ArrayList<>();
    /** Text handed to nativeText, concatenated. */
    public static final StringBuilder text = new StringBuilder();

    @Implementation
    protected static void nativeLook(float dx, float dy) {
        looks.add(new float[] {dx, dy});
    }

    @Implementation
    protected static void nativeText(String value) {
        text.append(value);
    }

    /** Robolectric does not reset custom shadows: tests call this first. */
    public static void reset() {
        looks.clear();
        text.setLength(0);
    }
}
