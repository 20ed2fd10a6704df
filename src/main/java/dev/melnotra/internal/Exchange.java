package dev.melnotra.internal;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.EventListener;
import okhttp3.internal.http2.ConnectionShutdownException;

/**
 * Reads a response through a {@link CodecFinder} and records I/O failures on the connection.
 */
public final class Exchange {
	public boolean e;

	public boolean hasFailure;

	public final fw0 call;
	public final EventListener eventListener;
	public final bk finder;
	public final CodecFinder codec;
	public final iw0 connection;

	/**
	 * The codec's connection is captured once here, and trackFailure() later asks the codec again.
	 */
	public Exchange(fw0 call, EventListener eventListener, bk exchangeFinder, CodecFinder codecFinder)
	{
		Intrinsics.checkNotNullParameter(eventListener, "eventListener");
		this.call = call;
		this.eventListener = eventListener;
		this.finder = exchangeFinder;
		this.codec = codecFinder;
		connection = codecFinder.connection();
	}
	
	/**
	 * Failure is recorded on the connection before the call hears of it. call.f then gets both
	 * flags and the exception, and its result is returned.
	 */
	public final IOException bodyComplete(boolean request, boolean response, IOException t)
	{
		if (t != null) {
			trackFailure(t);
		}

		EventListener listener = eventListener;
		fw0 call = this.call;
		if(response)
		{
			if(t != null)
			{
				listener.getClass();
				Intrinsics.checkNotNullParameter(call, "call");
			}else
			{
				listener.getClass();
				Intrinsics.checkNotNullParameter(call, "call");
			}
		}
		if(request)
		{
			if(t != null)
			{
				listener.getClass();
				Intrinsics.checkNotNullParameter(call, "call");
			}else
			{
				listener.getClass();
				Intrinsics.checkNotNullParameter(call, "call");
			}
		}
		return call.f(this, response, request, t);
	}
	
	public final lw0 openResponseBody(bz0 response) {
		try {
			CodecFinder codecFinder = this.codec;
			try
			{
				// Never taken. It keeps the IOException catch legal.
				if (false) {
					throw (IOException) null;
				}
				String contentType = bz0.a(response, "Content-Type");
				long contentLength = codecFinder.contentLength(response);
				StreamSource source = codecFinder.openStream(response);
				nv bodySource = new nv(this, source, contentLength);
				return new lw0(contentType, contentLength, new cw0(bodySource), 0);
			}catch(IOException e)
			{
				eventListener.getClass();
				Intrinsics.checkNotNullParameter(call, "call");
				// Record the failure, then rethrow the same exception to the caller.
				trackFailure(e);
				throw e;
			}
		}catch(Throwable thrown)
		{
			// sneakyThrow never returns. The throw only satisfies the compiler.
			throw sneakyThrow(thrown);
		}
	}
	
	public final az0 readResponseHeaders(boolean expectContinue) {
		try {
			az0 builder;
			try
			{
				if (false) {
					throw (IOException) null;
				}
				builder = codec.readResponseHeaders(expectContinue);
				// A null builder is returned as is. Otherwise this exchange is attached to it.
				if (builder != null) {
					builder.m = this;
				}
				return builder;
			}catch(IOException e)
			{
				eventListener.getClass();
				Intrinsics.checkNotNullParameter(call, "call");
				trackFailure(e);
				throw e;
			}
		}catch(Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
	}
	
	/**
	 * Marks this exchange failed and updates the connection's counters under its monitor. A
	 * ResetStreamException with errorCode == 8 is tolerated once and counted from the second time.
	 * errorCode == 9 on a call with q set is never counted. Any other reset code is counted. Other
	 * exceptions count only when g is null or the exception is a ConnectionShutdownException, and
	 * then only while m is 0.
	 */
	public final void trackFailure(IOException e) {
		hasFailure = true;

		finder.d(e);

		iw0 realConnection = codec.connection();
		fw0 call = this.call;
		synchronized (realConnection) {
			Intrinsics.checkNotNullParameter(call, "call");
			if (e instanceof ResetStreamException) {
				if (((ResetStreamException) e).errorCode == 8) {
					if (++realConnection.n > 1) {
						realConnection.j = true;
						realConnection.l++;
					}
				} else if (((ResetStreamException) e).errorCode != 9
						|| !call.q) {
					realConnection.j = true;
					realConnection.l++;
				}
			} else if (realConnection.g == null || e instanceof ConnectionShutdownException) {
				realConnection.j = true;

				if (realConnection.m == 0) {
					iw0.d(call.b, realConnection.b, e);
					realConnection.l++;
				}
			}
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
