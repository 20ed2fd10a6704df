/*
 * Sequence holding a source, a transform function and a mode; iterator() chooses the iterator type
 * from the mode, with 0 giving MappedIterator and any other value SequenceIterator, each built
 * over this object.
 */
package dev.melnotra.internal;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class MappedIterable implements Sequence {
    public final int mode;
    public final Sequence source;
    public final Function1 transform;

    public MappedIterable(Sequence sequence, Function1 function, int i) {
        this.mode = i;
        this.source = sequence;
        this.transform = function;
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                return new MappedIterator(this);
            default:
                return new SequenceIterator(this);
        }
    }
}
