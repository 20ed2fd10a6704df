// Used by FramedStreamSource: the HTTP/2 connection's flow-control bookkeeping.
package dev.melnotra.internal;

import java.util.HashMap;
import java.util.Map;

public class FramedConnection {
    public final FrameSettings settings = new FrameSettings();
    public long readBytesTotal;
    public final Map<Integer, Long> pendingWindowUpdates = new HashMap<>();

    /**
     * Only counts; OkHttp's sends a window update past half the window.
     */
    public synchronized void updateConnectionFlowControl(long bytesRead) {
        readBytesTotal += bytesRead;
    }

    public synchronized void writeWindowUpdateLater(long unacknowledged, int streamId) {
        pendingWindowUpdates.merge(streamId, unacknowledged, Long::sum);
    }
}
