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

	public final HttpCall call;
	public final EventListener eventListener;
	public final ExchangeFinder finder;
	public final CodecFinder codec;
	public final HttpConnection connection;

	/**
	 * The codec's connection is captured once here, and trackFailure() later asks the codec again.
	 */
	public Exchange(HttpCall call, EventListener eventListener, ExchangeFinder exchangeFinder, CodecFinder codecFinder)
	{
		Intrinsics.checkNotNullParameter(eventListener, "eventListener");
		this.call = call;
		this.eventListener = eventListener;
		this.finder = exchangeFinder;
		this.codec = codecFinder;
		connection = codecFinder.connection();
	}
	
	/**
	 * Failure is recorded on the connection before the call hears of it. call.messageDone then gets both
	 * flags and the exception, and its result is returned.
	 */
	public final IOException bodyComplete(boolean request, boolean response, IOException t)
	{
		if (t != null) {
			trackFailure(t);
		}

		EventListener listener = eventListener;
		HttpCall call = this.call;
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
		return call.messageDone(this, response, request, t);
	}
	
	public final HttpResponseBody openResponseBody(HttpResponse response) {
		try {
			CodecFinder codecFinder = this.codec;
			try
			{
				// Never taken. It keeps the IOException catch legal.
				if (false) {
					throw (IOException) null;
				}
				String contentType = HttpResponse.header(response, "Content-Type");
				long contentLength = codecFinder.contentLength(response);
				StreamSource source = codecFinder.openStream(response);
				ResponseBodySource bodySource = new ResponseBodySource(this, source, contentLength);
				return new HttpResponseBody(contentType, contentLength, new BufferedBodySource(bodySource), 0);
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
	
	public final ResponseBuilder readResponseHeaders(boolean expectContinue) {
		try {
			ResponseBuilder builder;
			try
			{
				if (false) {
					throw (IOException) null;
				}
				builder = codec.readResponseHeaders(expectContinue);
				// A null builder is returned as is. Otherwise this exchange is attached to it.
				if (builder != null) {
					builder.exchange = this;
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
	 * errorCode == 9 on a canceled call is never counted. Any other reset code is counted. Other
	 * exceptions count only when the connection has no HTTP/2 link or the exception is a
	 * ConnectionShutdownException, and then only while its successCount is 0.
	 */
	public final void trackFailure(IOException e) {
		hasFailure = true;

		finder.trackFailure(e);

		HttpConnection realConnection = codec.connection();
		HttpCall call = this.call;
		synchronized (realConnection) {
			Intrinsics.checkNotNullParameter(call, "call");
			if (e instanceof ResetStreamException) {
				if (((ResetStreamException) e).errorCode == 8) {
					if (++realConnection.refusedStreamCount > 1) {
						realConnection.noNewExchanges = true;
						realConnection.routeFailureCount++;
					}
				} else if (((ResetStreamException) e).errorCode != 9
						|| !call.canceled) {
					realConnection.noNewExchanges = true;
					realConnection.routeFailureCount++;
				}
			} else if (realConnection.http2Connection == null || e instanceof ConnectionShutdownException) {
				realConnection.noNewExchanges = true;

				if (realConnection.successCount == 0) {
					HttpConnection.recordFailedRoute(call.client, realConnection.route, e);
					realConnection.routeFailureCount++;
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
