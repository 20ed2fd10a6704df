/*
 * Forwards a child drawable's invalidate, schedule and unschedule callbacks to its owning
 * WrappedDrawable. Redraws and timed frames of the inner drawable therefore act on the owner, and
 * the drawable argument is never read.
 */
package dev.melnotra.internal;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackAdapter implements Drawable.Callback {
    public final WrappedDrawable owner;

    public DrawableCallbackAdapter(WrappedDrawable owner) {
        this.owner = owner;
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public final void invalidateDrawable(Drawable drawable) {
        this.owner.invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
        this.owner.scheduleSelf(runnable, j);
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        this.owner.unscheduleSelf(runnable);
    }
}
