package dev.melnotra.internal;

import java.util.Random;

/**
 * Per-thread value (kind 1: a java.util.Random, ThreadLocalRandomProvider).
 */
public final class RandomThreadLocal extends ThreadLocal {
    public final int kind;

    public RandomThreadLocal(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        return new Random();
    }
}
