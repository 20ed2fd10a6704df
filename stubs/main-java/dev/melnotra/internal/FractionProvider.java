package dev.melnotra.internal;

/**
 * Reports a fraction for its target (ZeroFractionProvider).
 */
public abstract class FractionProvider {
    public final ProgressTarget target;

    public FractionProvider(ProgressTarget target) {
        this.target = target;
    }

    public abstract float getFraction();
}
