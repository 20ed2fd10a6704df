/*
 * Animation TypeEvaluator whose behaviour and use of the shared cache field depend on mode.
 */
package dev.melnotra.internal;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

/** Evaluates float arrays (mode 0) or clamped floats (other modes). */
public final class MultiTypeEvaluator implements TypeEvaluator {
	public final int mode;
	/**
	 * Mode 0 reads it as a reusable output array; other modes need a FloatEvaluator here, else the
	 * cast fails.
	 */
	public Object cache;
	public MultiTypeEvaluator(int mode) {
		this.mode = mode;
	}

	@Override
	public final Object evaluate(float fraction, Object start, Object end) {
		switch (mode) {
			default: {
				Float floatStart = (Float) start,
						floatEnd = (Float) end;
				float result = ((FloatEvaluator) cache).evaluate(fraction,
					floatStart,
					floatEnd
				);
				// Values under 0.1 snap to zero, e.g. 0.05 becomes 0.0 while 0.1 is kept.
				return (result < 0.1F) ? 0.0F : result;
			}
			case 0: {
				float[] startValues = (float[]) start;
				float[] endValues = (float[]) end;
				float[] result = (float[]) cache;
				if (result == null) {
					// The new array is not stored in cache, so a null cache allocates on every
					// call; its length follows the start array.
					result = new float[startValues.length];
				}

				for (int i = 0; i < result.length; i++) {
					result[i] = ExpressionHelpers.lerp(
							endValues[i], startValues[i],
							fraction, startValues[i]
					);
				}
				return result;
			}
		}
	}
}
