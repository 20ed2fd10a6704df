/*
 * Predicate over TouchControls.Grip whose type picks the test: 0 checks isRightStickGrip, 1 checks
 * isLeftStickGripEnded, and every other value checks isLeftStickGrip.
 */
package dev.melnotra;

import java.util.function.Predicate;

public final class GripPredicate implements Predicate<TouchControls.Grip> {
    public final int type;

    public GripPredicate(int type) {
        this.type = type;
    }

    @Override
    public final boolean test(TouchControls.Grip g) {
        switch (type) {
            case 0: return TouchControls.isRightStickGrip(g);
            case 1: return TouchControls.isLeftStickGripEnded(g);
            default: return TouchControls.isLeftStickGrip(g);
        }
    }
}
