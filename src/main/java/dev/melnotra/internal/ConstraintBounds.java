/*
 * Finds the extreme positions an anchor can reach by walking its dependents. minPosition keeps the
 * smallest candidate and maxPosition the largest. Both recurse into anchors of other layouts at
 * the current position plus that anchor's margin. They also cross a layout's own size, from end to
 * start or from start to end. A RootLayout anchor stops the walk and returns the position it was
 * given.
 */
package dev.melnotra.internal;

import androidx.constraintlayout.core.widgets.analyzer.Dependency;

import java.util.ArrayList;

public final class ConstraintBounds {
	public Layout root;

	public ArrayList chain;

	/**
	 * Smallest position reachable from node. Each dependent in another layout is visited at
	 * initialPos plus its margin. The recursion assumes the dependency graph has no cycles.
	 */
	public static final long minPosition(AnchorNode node, long initialPos) {
		Layout layout = node.layout;
		if (layout instanceof RootLayout) {
			return initialPos;
		}
		ArrayList dependents = node.dependents;
		int size = dependents.size();
		long j = initialPos;
		for (int i = 0; i < size; i++) {
			Dependency dependency = (Dependency) dependents.get(i);
			if (dependency instanceof AnchorNode) {
				AnchorNode child = (AnchorNode) dependency;
				if (child.layout != layout) {
					j = Math.min(j, minPosition(child, child.margin + initialPos));
				}
			}
		}
		// This step runs only from the layout's end anchor. Example: initialPos 100, size 40 and
		// start margin 5 give startPos 60. The candidates are then 55 and minPosition(start, 60).
		if (node == layout.end) {
			long ownSize = layout.size();
			AnchorNode first = layout.start;
			long startPos = initialPos - ownSize;
			j = Math.min(Math.min(j, minPosition(first, startPos)), startPos - first.margin);
		}
		return j;
	}

	public static final long maxPosition(AnchorNode node, long initialPos) {
		Layout layout = node.layout;
		if (layout instanceof RootLayout) {
			return initialPos;
		}
		ArrayList dependents = node.dependents;
		int size = dependents.size();
		long j = initialPos;
		for (int i = 0; i < size; i++) {
			Dependency dependency = (Dependency) dependents.get(i);
			if (dependency instanceof AnchorNode) {
				AnchorNode child = (AnchorNode) dependency;
				if (child.layout != layout) {
					j = Math.max(j, maxPosition(child, child.margin + initialPos));
				}
			}
		}
		// Mirrors minPosition from the start anchor. Example: initialPos 0, size 40 and end margin
		// 5 give endPos 40. The candidates are then 35 and maxPosition(end, 40).
		if (node == layout.start) {
			long ownSize = layout.size();
			AnchorNode last = layout.end;
			long endPos = initialPos + ownSize;
			j = Math.max(Math.max(j, maxPosition(last, endPos)), endPos - last.margin);
		}
		return j;
	}
}
