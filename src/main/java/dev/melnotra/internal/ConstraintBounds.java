package dev.melnotra.internal;

import androidx.constraintlayout.core.widgets.analyzer.Dependency;

import java.util.ArrayList;

public final class ConstraintBounds {
	public Layout root;

	public ArrayList chain;

	/**
	 * Smallest position reachable from node. Each dependent in another layout is visited at
	 * initialPos plus its offset f. The recursion assumes the dependency graph has no cycles.
	 */
	public static final long minPosition(xp node, long initialPos) {
		Layout layout = node.d;
		if (layout instanceof RootLayout) {
			return initialPos;
		}
		ArrayList dependents = node.k;
		int size = dependents.size();
		long j = initialPos;
		for (int i = 0; i < size; i++) {
			Dependency dependency = (Dependency) dependents.get(i);
			if (dependency instanceof xp) {
				xp child = (xp) dependency;
				if (child.d != layout) {
					j = Math.min(j, minPosition(child, child.f + initialPos));
				}
			}
		}
		// From an end anchor, the start sits one layout size earlier. An end at 100 with size 30
		// gives a start at 70.
		if (node == layout.end) {
			long ownSize = layout.size();
			xp first = layout.start;
			long startPos = initialPos - ownSize;
			j = Math.min(Math.min(j, minPosition(first, startPos)), startPos - first.f);
		}
		return j;
	}

	public static final long maxPosition(xp node, long initialPos) {
		Layout layout = node.d;
		if (layout instanceof RootLayout) {
			return initialPos;
		}
		ArrayList dependents = node.k;
		int size = dependents.size();
		long j = initialPos;
		for (int i = 0; i < size; i++) {
			Dependency dependency = (Dependency) dependents.get(i);
			if (dependency instanceof xp) {
				xp child = (xp) dependency;
				if (child.d != layout) {
					j = Math.max(j, maxPosition(child, child.f + initialPos));
				}
			}
		}
		// Mirror of minPosition. From a start at 70 with size 30, the end sits at 100.
		if (node == layout.start) {
			long ownSize = layout.size();
			xp last = layout.end;
			long endPos = initialPos + ownSize;
			j = Math.max(Math.max(j, maxPosition(last, endPos)), endPos - last.f);
		}
		return j;
	}
}
