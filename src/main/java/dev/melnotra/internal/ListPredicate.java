package dev.melnotra.internal;

import java.util.ArrayList;

public final class ListPredicate implements sz {

	public final uz owner;
	public final int offset;
	public final int step;
	public ListPredicate(uz owner, int offset) {
		this.owner = owner;
		this.offset = offset;
		// Step is always 1.
		this.step = 1;
	}

	@Override
	public final boolean filter(ArrayList data, ArrayList positions) {
		uz owner = this.owner;
		ResultData nav = owner.w;
		int offset = this.offset;
		// A negative offset is refused when nav's check returns true. Otherwise owner.N decides.
		if (nav != null && offset < 0) {
			if (nav.d().M(-1, 0)) {
				return false;
			}
		}
		return owner.N(data, positions, offset, step);
	}
}
