/*
 * Holds child WidgetNodes in an array that doubles in size as needed, and passes them on to
 * dependency collection and copying. collectChildren registers every child in the layout's widget
 * list before recursing into any of them through DependencyCollector. copyFrom rebuilds the child
 * list from a source group using the map from source nodes to their copies.
 */
package dev.melnotra.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class WidgetGroup extends WidgetNode {
    public WidgetNode[] children = new WidgetNode[4];
    public int childCount = 0;

    public final void addChild(WidgetNode widgetNode) {
        // Null and the group itself are ignored, but the same node may still be added more than
        // once.
        if (widgetNode == this || widgetNode == null) {
            return;
        }
        int newCount = this.childCount + 1;
        WidgetNode[] current = this.children;
        if (newCount > current.length) {
            this.children = Arrays.copyOf(current, current.length * 2);
        }
        WidgetNode[] grown = this.children;
        int index = this.childCount;
        grown[index] = widgetNode;
        this.childCount = index + 1;
    }

    public final void collectChildren(int dimension, DependencyGroup layout, ArrayList result) {
        for (int i = 0; i < this.childCount; i++) {
            WidgetNode widgetNode = this.children[i];
            ArrayList widgets = layout.widgets;
            // The contains check keeps layout.widgets free of duplicates, at the cost of a linear
            // scan per child.
            if (!widgets.contains(widgetNode)) {
                widgets.add(widgetNode);
            }
        }
        for (int i = 0; i < this.childCount; i++) {
            DependencyCollector.collect(this.children[i], dimension, result, layout);
        }
    }

    public void onReset() {
    }

    @Override
    public void copyFrom(WidgetNode src, HashMap map) {
        super.copyFrom(src, map);
        WidgetGroup widgetGroup = (WidgetGroup) src;
        this.childCount = 0;
        int count = widgetGroup.childCount;
        for (int i = 0; i < count; i++) {
            // A source child with no mapped copy yields null, which addChild skips, so the copy
            // can end up with fewer children.
            addChild((WidgetNode) map.get(widgetGroup.children[i]));
        }
    }
}
