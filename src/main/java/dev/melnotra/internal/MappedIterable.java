package dev.melnotra.internal;

import java.util.Iterator;

/**
 * Mode 0 yields a MappedIterator and any other value a SequenceIterator. Each iterator() call
 * returns a new one.
 */
public final class MappedIterable implements ItemSequence {
    public final int mode;
    public final ItemSequence source;
    public final OneArgFunction transform;

    public MappedIterable(ItemSequence sequence, OneArgFunction function, int i) {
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
