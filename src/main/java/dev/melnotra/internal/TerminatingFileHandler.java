package dev.melnotra.internal;

import java.io.File;
import java.io.IOException;

public final class TerminatingFileHandler extends zc0 implements p10 {
	public final p10 handler;

	public TerminatingFileHandler(p10 handler) {
		super(2);
		this.handler = handler;
	}

	@Override
	public final Object f(Object p1, Object p2) {
		try {
			final File f = (File) p1;
			final IOException e = (IOException) p2;
			pb0.u(f, "f");
			pb0.u(e, "e");
			// Only a TERMINATE result aborts the walk, by throwing h91. Any other result
			// continues.
			if (handler.f(f, e) == qo0.TERMINATE) {
				throw new h91(f, null, null);
			}
			return sd1.a;
		} catch (Throwable thrown) {
			// Rethrows the same throwable, checked or not.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
