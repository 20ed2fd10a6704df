package dev.melnotra.internal;

import android.os.SystemClock;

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
            // 0 is VISIBLE. Every other kind takes the hide path.
            case 0:
                int showDelay = BaseProgressIndicator.n;
                if (i.f > 0) {
                    SystemClock.uptimeMillis();
                }
                i.setVisibility(0);
                return;

            default:
                int hideDelay = BaseProgressIndicator.n;
                IndicatorDrawable drawable = (IndicatorDrawable) i.getCurrentDrawable();
                drawable.hide(false, false, true);
                // Becomes INVISIBLE (4) only when neither the progress drawable nor the
                // indeterminate drawable is still visible, so a running hide animation keeps it on
                // screen.
                if ((i.getProgressDrawable() == null || !i.getProgressDrawable().isVisible()) && (i.getIndeterminateDrawable() == null || !i.getIndeterminateDrawable().isVisible())) {
                    i.setVisibility(4);
                }
                i.getClass();
                return;
        }
    }
}
