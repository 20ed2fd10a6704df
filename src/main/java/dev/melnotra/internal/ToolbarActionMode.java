/*
 * Action mode whose title, subtitle and custom view live on an ActionBarContextView, and whose
 * events go to an ActionMode.Callback. Menu selection calls onActionItemClicked, invalidate asks
 * the callback to prepare the menu again, and finish calls onDestroyActionMode. There is no
 * constructor, so context, contextView, callback and menu must be assigned before any method runs.
 */
package dev.melnotra.internal;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ToolbarActionMode extends ActionMode implements MenuBuilder.Callback {
    public Context context;
    public ActionBarContextView contextView;
    public ActionMode.Callback callback;
    public WeakReference customViewRef;
    public boolean finished;
    public MenuBuilder menu;

    @Override
    public final void onMenuModeChange(MenuBuilder actionMenu) {
        // A menu mode change re-prepares the menu first, so the overflow that opens next shows
        // current items.
        invalidate();
        this.contextView.showOverflowMenu();
    }

    @Override
    public final void finish() {
        // The flag makes the destroy callback run at most once; later calls do nothing.
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.callback.onDestroyActionMode(this);
    }

    @Override
    public final View getCustomView() {
        // The custom view is held weakly, so this returns null when none was set or after it is
        // garbage collected.
        WeakReference weakReference = this.customViewRef;
        if (weakReference != null) {
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is made on each call, using the context view's context.
        return new SupportMenuInflater(this.contextView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        MenuBuilder actionMenu = this.menu;
        this.callback.onPrepareActionMode(this, actionMenu);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.contextView.isTitleOptional();
    }

    @Override
    public final void setCustomView(View view) {
        this.contextView.setCustomView(view);
        // Passing null clears the weak reference as well as the view.
        this.customViewRef = view != null ? new WeakReference(view) : null;
    }

    @Override
    public final void setSubtitle(int resId) {
        // String resources are resolved through the `context` field, not the context view's
        // context.
        setSubtitle(this.context.getString(resId));
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(this.context.getString(resId));
    }

    @Override
    public final void setTitleOptionalHint(boolean titleOptional) {
        // The hint is recorded by the base class and also pushed to the view.
        super.setTitleOptionalHint(titleOptional);
        this.contextView.setTitleOptional(titleOptional);
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder actionMenu, MenuItem menuItem) {
        return this.callback.onActionItemClicked(this, menuItem);
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.contextView.setTitle(charSequence);
    }
}
