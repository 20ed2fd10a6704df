/*
 * Predicate over TouchControls.Grip holding an id and a type: type zero tests isGripOnButton with
 * the id, and any other type tests isGripAtOrAboveIndex.
 */
package dev.melnotra;

import java.util.function.Predicate;

public final class GripFilter implements Predicate<TouchControls.Grip> {
    public final int id;
    public final int type;

    public GripFilter(int id, int type) {
        this.type = type;
        this.id = id;
    }

    @Override
    public final boolean test(TouchControls.Grip g) {
        return type != 0 ? TouchControls.isGripAtOrAboveIndex(id, g) : TouchControls.isGripOnButton(id, g);
    }
}
