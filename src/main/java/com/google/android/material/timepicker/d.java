package com.google.android.material.timepicker;

public final class d implements Runnable {
    public final RadialViewGroup b;

    public d(RadialViewGroup radialViewGroup) {
        this.b = radialViewGroup;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.b.updateLayoutParams();
    }
}
