/*
 * Abstract callback: subclasses decide what to do with each ListNode.
 */
package dev.melnotra.internal;

public abstract class ActionHandler {
	public abstract void handle(ListNode node);
}
