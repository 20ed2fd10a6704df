/*
 * Maps animation progress through a quintic ease-out that rises quickly and flattens toward the
 * end.
 */
package dev.melnotra.internal;

import android.view.animation.Interpolator;

/** Quintic ease-out curve: (t - 1)^5 + 1. */
public final class EaseOutQuintInterpolator implements Interpolator {
	public final int variant;

	public EaseOutQuintInterpolator(int variant) {
		this.variant = variant;
	}

	@Override
	public final float getInterpolation(float input) {
		switch (variant) {
			case 0: {
				float shifted = input - 1.0f;
				// Example: input 0.5 gives shifted -0.5, and (-0.5)^5 is -0.03125, so the result
				// is 0.96875. Input 0 gives 0 and input 1 gives 1.
				return shifted * shifted * shifted * shifted * shifted + 1.0f;
			}
			case 1: {
				float shifted = input - 1.0f;
				return shifted * shifted * shifted * shifted * shifted + 1.0f;
			}
			default: {
				float shifted = input - 1.0f;
				return shifted * shifted * shifted * shifted * shifted + 1.0f;
			}
		}
	}
}
