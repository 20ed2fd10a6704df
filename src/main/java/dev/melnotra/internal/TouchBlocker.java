/*
 * A touch listener that consumes every event it receives by returning true, so the attached view's
 * own touch and click handling never sees them.
 */
package dev.melnotra.internal;

import android.view.MotionEvent;
import android.view.View;

public final class TouchBlocker implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // every touch is consumed
        return true;
    }
}
