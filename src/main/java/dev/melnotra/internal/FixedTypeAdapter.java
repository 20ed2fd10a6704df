/*
 * A TypedPair of two TypeElements whose view type is always 18.
 */
package dev.melnotra.internal;

public final class FixedTypeAdapter extends TypedPair {
    public FixedTypeAdapter(TypeElement first, TypeElement second) {
        super(first, second);
    }

    @Override
    public final int getViewType() {
        return 18;
    }
}
