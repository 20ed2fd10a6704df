package dev.melnotra.internal;

import android.media.NotProvisionedException;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Queue;

/**
 * A DRM bridge with queued session creations and a pending key request (DispatchRunnable kind 13):
 * it records what it is asked to do.
 */
public class DrmSession {
    public final String tag = "GeckoMediaDrmBridge";
    public final Queue pendingQueue = new ArrayDeque();
    public final ArrayList<Integer> createdSessions = new ArrayList<>();
    public KeyRequest pendingKeyRequest;
    public int keyRequests;

    public void createSession(int sessionId, byte[] initData, String mimeType, int keyType) {
        createdSessions.add(sessionId);
    }

    public void processKeyRequest(ByteBuffer buffer, byte[] keyData, String mimeType) throws NotProvisionedException {
        keyRequests++;
    }
}
