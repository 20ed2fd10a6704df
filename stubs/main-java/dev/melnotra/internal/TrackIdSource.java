// Used by TaggedDelegate: the track id generator, handed to PayloadReader.init.
package dev.melnotra.internal;

public interface TrackIdSource {
}
