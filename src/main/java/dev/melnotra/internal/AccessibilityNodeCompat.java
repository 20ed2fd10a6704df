/*
 * Static wrappers that each forward one call to a platform AccessibilityNodeInfo method on the
 * node passed in, so callers reach these APIs through a single class. Two of them convert between
 * milliseconds and java.time.Duration.
 */
package dev.melnotra.internal;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import java.time.Duration;

/**
 * Abstract and holding only static members, so callers use it without an instance.
 */
public abstract class AccessibilityNodeCompat {

	public static final AccessibilityNodeInfo.AccessibilityAction getScrollInDirectionAction() {
		AccessibilityNodeInfo.AccessibilityAction ACTION_SCROLL_IN_DIRECTION = AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
		return ACTION_SCROLL_IN_DIRECTION;
	}

	/**
	 * Writes the node's window-relative bounds into outBounds, which the caller supplies and which
	 * is overwritten.
	 */
	public static final void readBoundsInWindow(final AccessibilityNodeInfo info, final Rect outBounds) {
		info.getBoundsInWindow(outBounds);
	}

	public static final CharSequence getContainerTitle(final AccessibilityNodeInfo info) {
		return info.getContainerTitle();
	}

	/**
	 * toMillis drops any sub-millisecond part, so a 1.5 ms duration reads back as 1.
	 */
	public static final long getMinContentChangeDurationMillis(final AccessibilityNodeInfo info) {
		final Duration duration = info.getMinDurationBetweenContentChanges();
		return duration.toMillis();
	}

	public static final boolean getHasInitialAccessibilityFocus(final AccessibilityNodeInfo info) {
		return info.hasRequestInitialAccessibilityFocus();
	}

	public static final boolean isDataSensitive(final AccessibilityNodeInfo info) {
		return info.isAccessibilityDataSensitive();
	}

	public static final void setDataSensitive(final AccessibilityNodeInfo info, boolean value) {
		info.setAccessibilityDataSensitive(value);
	}

	public static final void setWindowBounds(final AccessibilityNodeInfo info, final Rect bounds) {
		info.setBoundsInWindow(bounds);
	}

	public static final void setContainerTitle(final AccessibilityNodeInfo info,
			final CharSequence title) {
		info.setContainerTitle(title);
	}

	/**
	 * Example: 250 becomes Duration.ofMillis(250), which getMinContentChangeDurationMillis reads
	 * back as 250.
	 */
	public static final void setMinContentChangeDurationMillis(final AccessibilityNodeInfo info,
			final long duration) {
		final Duration d = Duration.ofMillis(duration);
		info.setMinDurationBetweenContentChanges(d);
	}

	/**
	 * mNode is passed through unchanged as the View argument of setQueryFromAppProcessEnabled.
	 */
	public static final void setQueryEnabled(final AccessibilityNodeInfo info,
			final View mNode, boolean value) {
		info.setQueryFromAppProcessEnabled(mNode, value);
	}

	public static final void setRequestInitialFocus(final AccessibilityNodeInfo info, boolean value) {
		info.setRequestInitialAccessibilityFocus(value);
	}
}
