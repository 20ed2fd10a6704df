/*
 * Subclasses supply, through getImpl, the java.util.Random that backs Kotlin's Random.
 */
package dev.melnotra.internal;

import kotlin.random.AbstractPlatformRandom;

import java.util.Random;

public abstract class RandomProvider extends AbstractPlatformRandom {
	public abstract Random getImpl();
}
