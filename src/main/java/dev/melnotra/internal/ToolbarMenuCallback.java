package dev.melnotra.internal;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ToolbarMenuCallback implements MenuPresenterCallback, MenuCallback {
    public final Toolbar toolbar;

    @Override
    public void onCloseMenu(MenuBuilder menu) {
        Toolbar toolbar = this.toolbar;
        androidx.appcompat.widget.a presenter = toolbar.b.u;
        // Host menus are re-prepared only when there is no presenter or its k() returns false.
        if (presenter == null || !presenter.k()) {
            // The copy-on-write list lets listeners register or unregister during this loop.
            for (MenuListener listener : (CopyOnWriteArrayList<MenuListener>) toolbar.H.e) {
                ((HostMenuListener) listener).host.prepareMenu();
            }
        }
        // Forwarded after the listeners have run.
        MenuCallback callback = toolbar.P;
        if (callback != null) {
            callback.onCloseMenu(menu);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        MenuCallback callback = this.toolbar.P;
        // With no callback set, the selection is reported as not handled.
        return callback != null && callback.onMenuItemSelected(menu, item);
    }

    public ToolbarMenuCallback(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
