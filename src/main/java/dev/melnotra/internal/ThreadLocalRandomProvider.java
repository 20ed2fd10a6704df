/*
 * Returns the Random held by its RandomThreadLocal field; get returning null makes the null check
 * throw.
 */
package dev.melnotra.internal;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomProvider extends RandomProvider {
	@Override
	public final Random getImpl() {
		Object obj = this.threadLocalRandom.get();
		Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
		return (Random) obj;
	}

	public final RandomThreadLocal threadLocalRandom = new RandomThreadLocal(1);
}
