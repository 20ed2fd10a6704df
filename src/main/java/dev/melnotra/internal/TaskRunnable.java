/*
 * Runs one deferred action chosen by kind, with its inputs held in three untyped fields that each
 * case casts to what it needs. Kind 0 loads emoji font metadata on a given executor, kinds 1 and 2
 * split a FriendsOverlay job between a background step and a handler callback, and remaining kinds
 * forward to static Gecko helpers. A kind that does not match the stored objects fails with
 * ClassCastException.
 */
package dev.melnotra.internal;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.print.PrintDocumentAdapter;

import java.io.InputStream;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.mozilla.gecko.media.BaseHlsPlayer;
import org.mozilla.gecko.media.GeckoHlsPlayer;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoViewPrintDocumentAdapter;

/** Runs one of several deferred actions, selected by kind. */
public final class TaskRunnable implements Runnable {
	public final int kind;
	public final Object target;
	public final Object arg1;
	public final Object arg2;
	public TaskRunnable(Object target, Object arg1, Object arg2, int kind) {
		this.kind = kind;
		this.target = target;
		this.arg1 = arg1;
		this.arg2 = arg2;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				FontRequestHolder loader = (FontRequestHolder) target;
				MetadataLoadCallback callback = (MetadataLoadCallback) arg1;
				ThreadPoolExecutor executor = (ThreadPoolExecutor) arg2;
				try {
					EmojiConfig config = vn.h(loader.a);
					if (config == null) {
						throw new RuntimeException("EmojiCompat font provider not available on this device.");
					}
					MetadataLoader metadataLoader = config.metadataLoader;
					// The executor field is written while holding the loader's lock object d.
					synchronized (((ExecutorHolder) metadataLoader).d) {
						((ExecutorHolder) metadataLoader).f = executor;
					}
					config.metadataLoader.load(new FontResultCallback(callback, executor));
				} catch (Throwable error) {
					callback.onFailed(error);
					executor.shutdown();
				}
				break;
			case 1:
				Function0 work = (Function0) target;
				Intrinsics.checkNotNullParameter(work, "$work");
				FriendsOverlay overlay = (FriendsOverlay) arg1;
				Intrinsics.checkNotNullParameter(overlay, "this$0");
				Function1 onDone = (Function1) arg2;
				Intrinsics.checkNotNullParameter(onDone, "$onDone");
				// work runs on whichever thread runs this task; its result is then handed to a
				// kind 2 task on the overlay's handler.
				Object result = work.invoke();
				overlay.handler.post(new TaskRunnable(overlay, onDone, result, 2));
				break;
			case 2:
				FriendsOverlay owner = (FriendsOverlay) target;
				Intrinsics.checkNotNullParameter(owner, "this$0");
				Function1 onDone2 = (Function1) arg1;
				Intrinsics.checkNotNullParameter(onDone2, "$onDone");
				// The result is dropped if the overlay was destroyed or its dialog is missing or
				// hidden by then.
				if (!owner.destroyed) {
					Dialog dialog = owner.dialog;
					if (dialog != null && dialog.isShowing()) {
						onDone2.invoke(arg2);
					}
				}
				break;
			case 3:
				// Kinds 3 to 6 and the default pass their three values unchanged to static
				// helpers.
				GeckoHlsPlayer geckoHlsPlayer = (GeckoHlsPlayer) target;
				BaseHlsPlayer.ResourceCallbacks listener = (BaseHlsPlayer.ResourceCallbacks) arg1;
				String uri = (String) arg2;
				GeckoHlsPlayer.h(geckoHlsPlayer, listener, uri);
				break;
			case 4:
				GeckoRuntime.j((GeckoRuntime) target, (PendingIntent) arg1, (GeckoResult) arg2);
				break;
			case 5:
				GeckoSession.h((GeckoSession) target, (GeckoSession.NavigationDelegate) arg1, (GeckoSession.Loader) arg2);
				break;
			case 6:
				GeckoViewPrintDocumentAdapter.c((GeckoViewPrintDocumentAdapter) target, (ParcelFileDescriptor) arg1, (PrintDocumentAdapter.WriteResultCallback) arg2);
				break;
			default:
				GeckoViewPrintDocumentAdapter.a((GeckoResult) target, (InputStream) arg1, (Context) arg2);
				break;
		}
	}
}
