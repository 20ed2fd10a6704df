package dev.melnotra.internal;

/**
 * A DRM session creation waiting to run (DrmSession).
 */
public class PendingSession {
    public int sessionId;
    public byte[] initData;
    public String mimeType;
    public int keyType;
}
