package dev.melnotra.internal;

/**
 * A Gecko listener handed to DispatchRunnable's kind-14 constructor; declares no members.
 */
public class GeckoListener {
}
