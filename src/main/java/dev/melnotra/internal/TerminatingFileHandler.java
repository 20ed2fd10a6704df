/*
 * Wraps a File and IOException error handler. A TERMINATE answer becomes a thrown
 * WalkTerminatedException for that file, and any other answer returns Unit.
 */
package dev.melnotra.internal;

import kotlin.Unit;
import kotlin.io.OnErrorAction;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.io.IOException;

public final class TerminatingFileHandler extends Lambda implements Function2 {
	public final Function2 handler;

	public TerminatingFileHandler(Function2 handler) {
		super(2);
		this.handler = handler;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		try {
			final File f = (File) p1;
			final IOException e = (IOException) p2;
			// The casts above run before these checks, so a wrong type fails with
			// ClassCastException and a null fails here.
			Intrinsics.checkNotNullParameter(f, "f");
			Intrinsics.checkNotNullParameter(e, "e");
			// Only a TERMINATE result aborts the walk, by throwing WalkTerminatedException. Any other result
			// continues.
			if (handler.invoke(f, e) == OnErrorAction.TERMINATE) {
				throw new WalkTerminatedException(f, null, null);
			}
			return Unit.INSTANCE;
		} catch (Throwable thrown) {
			// Every throwable, including WalkTerminatedException, passes out unchanged through
			// sneakyThrow.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
