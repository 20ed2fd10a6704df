package dev.melnotra.internal;

import java.util.Iterator;

/**
 * Iterator of a MappedIterable in mode 0: each source item passed through the transform.
 */
public final class MappedIterator implements Iterator {
    public final MappedIterable sequence;
    public final Iterator iterator;

    public MappedIterator(MappedIterable sequence) {
        this.sequence = sequence;
        this.iterator = sequence.source.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return sequence.transform.invoke(iterator.next());
    }
}
