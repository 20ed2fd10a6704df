// Used by TaggedDelegate: the stream's timestamp adjuster, handed to PayloadReader.init.
package dev.melnotra.internal;

public interface TimestampSource {
}
