/*
 * Deferred show-or-hide step for a progress indicator, selected by kind. Kind 0 makes the
 * indicator visible. Any other kind hides the current drawable and sets the view INVISIBLE only
 * when neither the progress drawable nor the indeterminate drawable is still visible.
 */
package dev.melnotra.internal;

import android.graphics.drawable.Drawable;

import android.os.SystemClock;
import android.view.View;

import com.google.android.material.progressindicator.BaseProgressIndicator;

public final class IndicatorRunnable implements Runnable {
    public final int kind;
    public final BaseProgressIndicator indicator;

    public IndicatorRunnable(BaseProgressIndicator indicator, int kind) {
        this.kind = kind;
        this.indicator = indicator;
    }

    @Override
    public final void run() {
        BaseProgressIndicator i = this.indicator;
        switch(this.kind) {
            case 0:
                i.setVisibility(View.VISIBLE);
                return;

            default:
                Drawable drawable = i.getCurrentDrawable();
                drawable.setVisible(false, false);
                // A null drawable counts as not visible, so a missing drawable never blocks
                // hiding.
                if ((i.getProgressDrawable() == null || !i.getProgressDrawable().isVisible()) && (i.getIndeterminateDrawable() == null || !i.getIndeterminateDrawable().isVisible())) {
                    i.setVisibility(View.INVISIBLE);
                }
                i.getClass();
                return;
        }
    }
}
