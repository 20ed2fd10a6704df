/*
 * Empty marker interface declaring no methods or constants.
 */
package dev.melnotra.internal;

public interface Marker4 {}
