package dev.melnotra.internal;

import android.view.View;
import android.view.ViewGroup;

/** Finds a view by id among the children of a binding's root, as view binding's findChildViewById does. */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static View findChildViewById(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
