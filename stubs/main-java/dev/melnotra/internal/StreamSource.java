// Used by FramedStreamSource: a source of bytes read into a DataBuffer (okio's Source under another name).
package dev.melnotra.internal;

public interface StreamSource {
    IoTimeout getTimeout();

    void close();

    long read(DataBuffer sink, long byteCount);
}
