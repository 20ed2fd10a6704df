package dev.melnotra.internal;

import java.util.Random;

public final class RandomProvider2 extends RandomProvider {
	@Override
	public final Random getImpl() {
		// The held value is cast, so it must be a Random.
		Object obj = this.threadLocalRandom.get();
		pb0.t(obj, "get(...)");
		return (Random) obj;
	}

	public final qn threadLocalRandom = new qn(1);
}
