package dev.melnotra.internal;

/**
 * The fields of a resolvable future an AtomicHelper updates: value (a), listeners (b), waiters (c).
 */
public class w {
    public volatile Object a;
    public volatile s b;
    public volatile v c;
}
