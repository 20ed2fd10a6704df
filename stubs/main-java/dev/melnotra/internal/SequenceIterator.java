package dev.melnotra.internal;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator of a MappedIterable in its other mode: the transform turns each source item into an
 * Iterator, whose items are given in turn.
 */
public final class SequenceIterator implements Iterator {
    public final MappedIterable sequence;
    public final Iterator iterator;
    public Iterator current;

    public SequenceIterator(MappedIterable sequence) {
        this.sequence = sequence;
        this.iterator = sequence.source.iterator();
    }

    @Override
    public boolean hasNext() {
        while (current == null || !current.hasNext()) {
            if (!iterator.hasNext()) {
                return false;
            }
            current = (Iterator) sequence.transform.invoke(iterator.next());
        }
        return true;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return current.next();
    }
}
