/*
 * An ArrayAdapter that reports stable ids while using each item's position as its id, so an item's
 * id changes whenever items before it are inserted or removed.
 */
package dev.melnotra.internal;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class StableIdArrayAdapter<T> extends ArrayAdapter<T> {
    public StableIdArrayAdapter(
            Context context,
            int resource,
            int textViewResourceId,
            T[] objects
    ) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
