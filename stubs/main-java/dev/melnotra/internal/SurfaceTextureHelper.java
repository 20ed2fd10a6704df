package dev.melnotra.internal;

import android.graphics.SurfaceTexture;
import android.os.Handler;

/**
 * A surface texture, its handler thread and frame listener (DispatchRunnable kinds 2 and 20).
 */
public class SurfaceTextureHelper {
    public boolean j;
    public Handler handler;
    public Object listener;
    public Object pendingListener;
    public boolean hasPendingUpdate;
    public SurfaceTexture surfaceTexture;
}
