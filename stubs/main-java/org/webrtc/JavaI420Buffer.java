/*
 * Stand-in for WebRTC's org.webrtc.JavaI420Buffer (the WebRTC Android library is not on Maven Central):
 * an I420 frame held as its three planes.
 */
package org.webrtc;

import java.nio.ByteBuffer;

public final class JavaI420Buffer {
    public final int width;
    public final int height;
    public final ByteBuffer dataY;
    public final ByteBuffer dataU;
    public final ByteBuffer dataV;

    public JavaI420Buffer(int width, int height, ByteBuffer dataY, ByteBuffer dataU, ByteBuffer dataV) {
        this.width = width;
        this.height = height;
        this.dataY = dataY;
        this.dataU = dataU;
        this.dataV = dataV;
    }
}
