// Used by TaggedDelegate: the extractor output, handed to PayloadReader.init.
package dev.melnotra.internal;

public interface OutputSink {
}
