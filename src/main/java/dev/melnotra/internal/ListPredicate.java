/*
 * Filter bound to one EntryStack and offset whose answer normally comes from that stack's
 * collectPops.
 */
package dev.melnotra.internal;

import java.util.ArrayList;

public final class ListPredicate implements OperationGenerator {

	public final EntryStack owner;
	public final int offset;
	public final int step;
	public ListPredicate(EntryStack owner, int offset) {
		this.owner = owner;
		this.offset = offset;
		// step is always 1; no constructor sets another value.
		this.step = 1;
	}

	@Override
	public final boolean filter(ArrayList data, ArrayList positions) {
		EntryStack owner = this.owner;
		// primary may be null, and then the negative-offset guard is skipped.
		StackOwner nav = owner.primary;
		int offset = this.offset;
		// A negative offset is refused when nav's child stack pops anything. Otherwise collectPops decides.
		if (nav != null && offset < 0) {
			if (nav.childStack().popEntries(-1, 0)) {
				return false;
			}
		}
		return owner.collectPops(data, positions, offset, step);
	}
}
