/*
 * A Runnable that asks one RadialViewGroup to update its layout params, so that update can be
 * handed to anything that takes a Runnable.
 */
package com.google.android.material.timepicker;

public final class RadialViewGroupLayoutUpdater implements Runnable {
    public final RadialViewGroup radialViewGroup;

    public RadialViewGroupLayoutUpdater(RadialViewGroup radialViewGroup) {
        this.radialViewGroup = radialViewGroup;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.radialViewGroup.updateLayoutParams();
    }
}
