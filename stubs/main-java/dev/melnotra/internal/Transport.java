// Serves CodecDialogHelper: the link a ByteChannel is opened on; it takes the channel's bytes.
package dev.melnotra.internal;

public interface Transport extends ByteSink {
}
