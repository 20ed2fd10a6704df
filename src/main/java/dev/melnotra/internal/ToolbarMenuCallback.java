/*
 * Menu callbacks bound to a toolbar: closing a menu has no effect, and every item selection
 * returns false, leaving the item unhandled.
 */
package dev.melnotra.internal;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

public final class ToolbarMenuCallback implements MenuPresenterCallback, MenuItemCallback {
    public final Toolbar toolbar;

    @Override
    public void onCloseMenu(MenuBuilder menu) {
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return false;
    }

    public ToolbarMenuCallback(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
