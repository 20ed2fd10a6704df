package dev.melnotra.internal;

/**
 * Two elements and the view type that shows them (FixedTypeAdapter).
 */
public abstract class TypedPair {
    public final TypeElement first;
    public final TypeElement second;

    public TypedPair(TypeElement first, TypeElement second) {
        this.first = first;
        this.second = second;
    }

    public abstract int getViewType();
}
