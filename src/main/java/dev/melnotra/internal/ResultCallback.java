/*
 * Single-method callback receiving two values at once.
 */
package dev.melnotra.internal;

public interface ResultCallback {
	void onResult(l5 first, w81 second);
}
