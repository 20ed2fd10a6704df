/*
 * Marker interface that adds no members beyond those of BaseListener.
 */
package dev.melnotra.internal;

public interface XProvider extends BaseListener {
}
