package dev.melnotra.internal;

import java.util.HashMap;

/**
 * A layout widget that can copy its settings from another (WidgetGroup).
 */
public class WidgetNode {
    public void copyFrom(WidgetNode src, HashMap map) {
    }
}
