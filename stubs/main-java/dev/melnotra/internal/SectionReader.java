// Used by TaggedDelegate: hands a PID's sections to its table reader.
package dev.melnotra.internal;

public final class SectionReader {
    public final ProgramTableReader reader;

    public SectionReader(ProgramTableReader reader) {
        this.reader = reader;
    }
}
