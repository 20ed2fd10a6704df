/*
 * Pairs a floating action button with a transformation callback. Equality and hash code depend
 * only on the callback, so collections treat pairs holding the same callback as one entry.
 */
package dev.melnotra.internal;

import com.google.android.material.animation.TransformationCallback;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabListenerPair
{
    public final FloatingActionButton fab;
    public final TransformationCallback listener;

    public FabListenerPair(final FloatingActionButton fab, final TransformationCallback listener)
    {
        this.fab = fab;
        this.listener = listener;
    }

    @Override
    public final boolean equals(final Object obj)
    {
        // Two pairs with the same callback but different buttons compare equal.
        return obj instanceof FabListenerPair && ((FabListenerPair) obj).listener.equals(listener);
    }

    @Override
    public final int hashCode()
    {
        return listener.hashCode();
    }
}
