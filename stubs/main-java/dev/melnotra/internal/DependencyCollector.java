package dev.melnotra.internal;

import java.util.ArrayList;

/**
 * Puts a widget into a dependency group (WidgetGroup): the given group, or a new one added to groups.
 */
public final class DependencyCollector {
    public static DependencyGroup collect(WidgetNode widget, int orientation, ArrayList groups, DependencyGroup group) {
        if (group == null) {
            group = new DependencyGroup();
            groups.add(group);
        }
        if (!group.widgets.contains(widget)) {
            group.widgets.add(widget);
        }
        return group;
    }
}
