/*
 * A final Placeholder subtype that declares no members of its own.
 */
package dev.melnotra.internal;

public final class DefaultPlaceholder extends Placeholder {
}
