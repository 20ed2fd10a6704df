package dev.melnotra.internal;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Told when a menu item is selected (ToolbarMenuCallback).
 */
public interface MenuItemCallback {
    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);
}
