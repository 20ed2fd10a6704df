package dev.melnotra.internal;

/**
 * Fraction provider that always reports zero.
 */
public final class ZeroFractionProvider extends FractionProvider {

    @Override
    public final float getFraction() {
        // Returns a constant zero, whatever the target's state.
        return 0.0f;
    }

    public ZeroFractionProvider(ProgressTarget target) {
        super(target);
    }
}
