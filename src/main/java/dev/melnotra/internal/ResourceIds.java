/*
 * Holds one mutable static int resource identifier.
 */
package dev.melnotra.internal;

public abstract class ResourceIds {
	public static int mtrl_badge_content_description = 2131623936;
}
