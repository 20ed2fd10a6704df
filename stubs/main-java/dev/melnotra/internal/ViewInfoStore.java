// Used by TaggedDelegate: RecyclerView's per-holder animation records (holder -> ViewInfoEntry).
package dev.melnotra.internal;

import androidx.collection.SimpleArrayMap;

public class ViewInfoStore extends SimpleArrayMap<Object, Object> {
}
