package dev.melnotra;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the GPU-tools library libadrenotools behind AdrenoToolsBridge's native method: a Robolectric
 * shadow (pure Java, registered in src/test/resources/robolectric.properties). Robolectric skips the class's
 * System.loadLibrary and routes nativeSetTurbo here, which keeps the requested governor state and reports
 * success. No GPU is touched.
 */
@Implements(AdrenoToolsBridge.class)
public class ShadowAdrenoToolsBridge {
    /** The last turbo state requested. */
    public static boolean turbo;

    @Implementation
    protected static boolean nativeSetTurbo(boolean enable) {
        turbo = enable;
        return true;
    }
}
