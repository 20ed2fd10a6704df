/*
 * Callable that builds a TextureHelper from a shared context, a handler and a frame converter. If
 * construction throws a RuntimeException, it logs the failure under the tag and returns null.
 */
package dev.melnotra.internal;

import android.os.Handler;

import java.util.concurrent.Callable;

import org.webrtc.Logging;

public final class CaptureSessionTask implements Callable {
    public final SharedContext capturer;
    public final Handler handler;
    public final boolean flag;
    public final FrameConverter observer;
    public final String tag;

    public CaptureSessionTask(SharedContext capturer, Handler handler, FrameConverter observer) {
        this.capturer = capturer;
        this.handler = handler;
        // This task always passes false as the flag.
        this.flag = false;
        this.observer = observer;
        this.tag = "VideoCaptureAndroidSurfaceTextureHelper";
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        try {
            return new TextureHelper(this.capturer, this.handler, this.flag, this.observer);
        } catch (RuntimeException e) {
            Logging.e("SurfaceTextureHelper", this.tag + " create failure", e);
            // Callers must treat a null result as a failed creation.
            return null;
        }
    }
}
