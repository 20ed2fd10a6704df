/*
 * Plain mutable holder that groups a RecyclerView with a position, an offset, a size and an active
 * flag; it has no behaviour.
 */
package dev.melnotra.internal;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollState {
    public boolean active;
    public int position;
    public int offset;
    public RecyclerView recyclerView;
    public int size;
    public long startTime;
    public long finishTime = -1L;
    public long lastTime;
    public int duration = 500;
    public float velocityScale;
    public float scale;

    /** How far the ramp has got at now, from 0 at startTime to 1 after duration ms. */
    public float interpolate(long now) {
        if (now < startTime) {
            return 0.0F;
        }
        return Math.min(1.0F, (now - startTime) / (float) duration);
    }
}
