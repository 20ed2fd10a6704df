package dev.melnotra.internal;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ToolbarMenuCallback implements MenuPresenterCallback, MenuItemCallback {
    public final Toolbar toolbar;

    @Override
    public void onCloseMenu(MenuBuilder menu) {
        Toolbar toolbar = this.toolbar;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // With no callback set, the selection is reported as not handled.
        return false;
    }

    public ToolbarMenuCallback(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
