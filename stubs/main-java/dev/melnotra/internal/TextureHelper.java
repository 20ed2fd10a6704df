package dev.melnotra.internal;

import android.os.Handler;

/**
 * Surface-texture helper of a capture session (CaptureSessionTask): the EGL context, the handler whose
 * thread it runs on, the OES-texture flag and the frame converter.
 */
public final class TextureHelper {
    public final SharedContext sharedContext;
    public final Handler handler;
    public final boolean alignTimestamps;
    public final FrameConverter converter;

    public TextureHelper(SharedContext sharedContext, Handler handler, boolean alignTimestamps, FrameConverter converter) {
        this.sharedContext = sharedContext;
        this.handler = handler;
        this.alignTimestamps = alignTimestamps;
        this.converter = converter;
    }
}
