package dev.melnotra.internal;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Told when a menu closes (ToolbarMenuCallback).
 */
public interface MenuPresenterCallback {
    void onCloseMenu(MenuBuilder menu);
}
