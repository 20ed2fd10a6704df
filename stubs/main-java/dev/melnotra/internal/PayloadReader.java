// Used by TaggedDelegate: reads the payload of one section.
package dev.melnotra.internal;

public interface PayloadReader {
    void init(TimestampSource timestampSource, OutputSink output, TrackIdSource trackIds);

    void consume(ByteReader data);
}
