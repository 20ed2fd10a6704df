package dev.melnotra.internal;

import android.view.Menu;
import android.view.Window;

/**
 * A window callback and the menu it fills (DispatchRunnable kind 24).
 */
public class MenuHolder {
    public Window.Callback windowCallback;
    public Menu menu;

    public Menu getMenu() {
        return menu;
    }
}
