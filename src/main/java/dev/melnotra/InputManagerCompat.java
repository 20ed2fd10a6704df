/*
 * Decides whether an input device is a game controller and reports whether any controller is
 * present. isControllerDevice filters by name and source flags and uses a name match as its final
 * fallback. isGamepadConnected runs that check once over all devices. An instance instead
 * registers for device add, change and remove events; after each event it rescans every device and
 * tells its Listener whether any controller is present. start must be called to begin receiving
 * events, and stop unregisters.
 */
package dev.melnotra;

import android.content.Context;
import android.hardware.input.InputManager;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Locale;

public final class InputManagerCompat implements InputManager.InputDeviceListener {

    /**
     * Receives the result of a full rescan: true when at least one device passes
     * isControllerDevice. It is called on every scan, even when the answer has not changed.
     */
    public interface Listener {
        void controllersChanged(boolean found);
    }

    private static final String TAG = "InputManagerCompat";

    /**
     * Checks run in order. Virtual devices and null names are rejected first. Blocklisted names
     * are rejected unless they match a few known controller names. After that, source flags,
     * gamepad keys, stick axes and finally a broad name match decide.
     */
    public static boolean isControllerDevice(android.view.InputDevice device) {
        if (device == null) return false;

        // 1. Ignore les périphériques virtuels
        if (device.isVirtual()) return false;

        String name = device.getName();
        if (name == null) return false;
        String lowerName = name.toLowerCase(Locale.ROOT);

        // 2. Écarte les périphériques uinput, écrans tactiles, capteurs et boutons intégrés connus, sauf les manettes reconnues
        boolean isBlocklisted = lowerName.startsWith("uinput") || lowerName.contains("touchscreen") || 
                           lowerName.contains("sec_touchscreen") || lowerName.contains("focaltech") ||
                           lowerName.contains("goodix") || lowerName.contains("synaptics") || 
                           lowerName.contains("fpc") || lowerName.contains("fingerprint") || 
                           lowerName.contains("gpio-keys") || lowerName.contains("sensor") ||
                           lowerName.contains("virtual") || lowerName.equals("uinput-xiaomi") || 
                           lowerName.startsWith("uinput-") || lowerName.contains("xiaomi-keyboard") ||
                           lowerName.contains("asus_gamepad") || lowerName.contains("airtriggers");

        // Narrower than isKnownControllerName; only these names lift the blocklist.
        boolean isKnownController = lowerName.contains("wireless controller") || lowerName.contains("dualshock") ||
                                    lowerName.contains("dualsense") || lowerName.contains("xbox") ||
                                    lowerName.contains("pro controller");

        // For example, "asus_gamepad" is blocklisted and matches none of these names, so it is
        // rejected here even though isKnownControllerName would accept "gamepad". A name starting
        // with "uinput" that also contains "xbox" goes on to the source checks.
        if (isBlocklisted && !isKnownController) {
            return false;
        }

        // 3. Contrôle de la présence de sources manette / joystick dans les flags du périphérique
        boolean isJoypad = (device.getSources() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD;
        boolean isJoystick = (device.getSources() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
        boolean hasJoystickClass = (device.getSources() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0;

        if (isJoypad || isJoystick || hasJoystickClass) {
            // Vérification complémentaire : les manettes ont des boutons de gamepad (KEYCODE_BUTTON_...)
            try {
                // Any one of these nine buttons is enough to accept the device.
                boolean[] hasButtonKeys = device.hasKeys(KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_B,
                        KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_Y, KeyEvent.KEYCODE_BUTTON_L1,
                        KeyEvent.KEYCODE_BUTTON_R1, KeyEvent.KEYCODE_BUTTON_START, KeyEvent.KEYCODE_BUTTON_SELECT,
                        KeyEvent.KEYCODE_BUTTON_MODE);
                for (boolean present : hasButtonKeys) {
                    if (present) return true;
                }
            } catch (Exception e) {
                // On ignore les exceptions d'OEM et on continue la vérification
            }

            // Vérification de la présence d'axes physiques X/Y
            if (isJoystick) {
                // Only for joystick sources: a nonzero range on either X or Y counts as a physical
                // stick, provided the device does not also report touchscreen or mouse sources.
                InputDevice.MotionRange xRange = device.getMotionRange(MotionEvent.AXIS_X, InputDevice.SOURCE_JOYSTICK);
                InputDevice.MotionRange yRange = device.getMotionRange(MotionEvent.AXIS_Y, InputDevice.SOURCE_JOYSTICK);
                if (xRange != null && yRange != null) {
                    if (xRange.getRange() > 0.0f || yRange.getRange() > 0.0f) {
                        // On vérifie qu'il ne s'agit pas d'un écran tactile ou d'une souris
                        if ((device.getSources() & InputDevice.SOURCE_TOUCHSCREEN) == 0 &&
                            (device.getSources() & InputDevice.SOURCE_MOUSE) == 0) {
                            return true;
                        }
                    }
                }
            }

            // Devices with joystick sources but no gamepad keys and no usable stick can still pass
            // by name.
            return isKnownControllerName(lowerName);
        }

        // Devices with no joystick source at all are accepted only by name, for example one whose
        // name contains "controller".
        return isKnownControllerName(lowerName);
    }

    /**
     * One-shot scan that stops at the first controller found and returns false when the input
     * service is unavailable.
     */
    public static boolean isGamepadConnected(android.content.Context context) {
        android.hardware.input.InputManager im = (android.hardware.input.InputManager) context.getSystemService(android.content.Context.INPUT_SERVICE);
        if (im == null) return false;
        
        int[] ids = im.getInputDeviceIds();
        for (int id : ids) {
            android.view.InputDevice device = im.getInputDevice(id);
            if (device != null && isControllerDevice(device)) {
                Log.i(TAG, "isGamepadConnected: Detected " + device.getName() + " (id=" + id + ")");
                return true;
            }
        }
        return false;
    }

    /**
     * Broad substring match used when the flag checks do not settle the result; any name
     * containing "controller" passes.
     */
    private static boolean isKnownControllerName(String lowerName) {
        return lowerName.contains("controller") ||
               lowerName.contains("gamepad") ||
               lowerName.contains("dualshock") ||
               lowerName.contains("dualsense") ||
               lowerName.contains("wireless controller") ||
               lowerName.contains("xbox") ||
               lowerName.contains("8bitdo") ||
               lowerName.contains("razer kishi") ||
               lowerName.contains("gamesir") ||
               lowerName.contains("steelseries") ||
               lowerName.contains("stadia") ||
               (lowerName.contains("sony") && lowerName.contains("controller")) ||
               (lowerName.contains("nintendo") && lowerName.contains("controller"));
    }

    private final InputManager manager;

    private final Listener listener;

    /**
     * manager may be null if the input service is unavailable. In that case start registers
     * nothing and update reports false.
     */
    public InputManagerCompat(Context context, Listener listener) {
        this.manager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
        this.listener = listener;
    }

    /**
     * Rescans every device instead of tracking the changed id, so a removal is handled the same
     * way as an addition. isControllerDevice treats a null device as not a controller.
     */
    private void update() {
        boolean found = false;
        if (manager != null) {
            int[] ids = manager.getInputDeviceIds();
            for (int id : ids) {
                InputDevice device = manager.getInputDevice(id);
                if (isControllerDevice(device)) {
                    Log.i(TAG, "update: Found active controller: " + device.getName() + " (id=" + id + ")");
                    found = true;
                    break;
                }
            }
        }
        if (listener != null) {
            listener.controllersChanged(found);
        }
    }

    @Override
    public void onInputDeviceAdded(int deviceId) {
        Log.i(TAG, "onInputDeviceAdded: deviceId=" + deviceId);
        update();
    }

    @Override
    public void onInputDeviceChanged(int deviceId) {
        Log.i(TAG, "onInputDeviceChanged: deviceId=" + deviceId);
        update();
    }

    @Override
    public void onInputDeviceRemoved(int deviceId) {
        Log.i(TAG, "onInputDeviceRemoved: deviceId=" + deviceId);
        update();
    }

    /**
     * With a null handler, callbacks arrive on the calling thread's looper. The immediate update
     * gives the listener the current state before any device event arrives.
     */
    public void start() {
        if (manager != null) {
            manager.registerInputDeviceListener(this, null);
        }
        update();
    }

    /**
     * Does not notify the listener, so the caller keeps the last reported state.
     */
    public void stop() {
        if (manager != null) {
            manager.unregisterInputDeviceListener(this);
        }
    }
}
