package dev.melnotra.internal;

import java.util.ArrayList;

/**
 * A group of widgets that depend on each other (WidgetGroup).
 */
public class DependencyGroup {
    public final ArrayList widgets = new ArrayList();
}
