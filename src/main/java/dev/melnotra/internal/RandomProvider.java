package dev.melnotra.internal;

import java.util.Random;

public abstract class RandomProvider extends BaseProvider {
	/**
	 * Subclasses decide which Random instance is returned.
	 */
	public abstract Random random();
}
