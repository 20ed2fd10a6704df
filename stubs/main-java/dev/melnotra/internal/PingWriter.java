package dev.melnotra.internal;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes HTTP/2 PING frames (PingConnection): 8-byte payload of the two ints, ACK flag when ack.
 */
public class PingWriter {
    public final DataOutputStream out;

    public PingWriter(OutputStream out) {
        this.out = new DataOutputStream(out);
    }

    public synchronized void ping(int payload1, int payload2, boolean ack) throws IOException {
        out.writeInt(8 << 8 | 0x6);
        out.writeByte(ack ? 0x1 : 0);
        out.writeInt(0);
        out.writeInt(payload1);
        out.writeInt(payload2);
        out.flush();
    }
}
