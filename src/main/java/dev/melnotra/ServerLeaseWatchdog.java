/*
 * Ties a periodic lease check to a GameActivity whose active flag, sessionKicked flag, failure
 * counter and status view it reads and changes. run posts an ActivityRunner to the main handler;
 * the result arrives in onLeaseResult, which updates the shared counter and then either kicks the
 * session or reposts the activity's watchdog.
 */
package dev.melnotra;

import android.util.Log;
import android.view.View;

import dev.melnotra.internal.MainThreadHandler;

/** Watchdog runnable that reports the server lease result on the main thread and reschedules itself every 20 seconds while the session is active. */
class ServerLeaseWatchdog implements Runnable {
		public ServerLeaseWatchdog(GameActivity activity) {
			this.activity = activity;
		}
		final GameActivity activity;

		@Override
		public void run() {
			// When the activity is inactive or kicked nothing is posted, and since only
			// onLeaseResult reposts, the chain stops here.
			if (activity.active && !activity.sessionKicked) {
				// The lease check always reports the master server as operational.
				MainThreadHandler.mainHandler.post(new ActivityRunner(this)::run);
			}
		}

		/**
		 * Reports access granted and no maintenance, which takes the success branch and clears any
		 * failure count.
		 */
		static void onLeaseVerified(ServerLeaseWatchdog callback) {
			callback.onLeaseResult(true, false, "Master server operational");
		}

		private void onLeaseResult(boolean serverAccess, boolean serverMaintenance, String message) {
			if (activity.active && !activity.sessionKicked) {
				// Maintenance kicks immediately whatever the count. Otherwise the third
				// consecutive failure kicks, while counts 1 and 2 only update the status text.
				if (!serverAccess || serverMaintenance) {
					activity.leaseFailures++;
					Log.w("GameActivity", "Server lease check failed (" + activity.leaseFailures + "/3): " + message);
					if (serverMaintenance) {
						activity.triggerSessionKick("Rockstar Games Services are currently undergoing maintenance.");
						return;
					}
					if (activity.leaseFailures == 1) {
						activity.setStatus("\u26a0\ufe0f Master server unreachable. Reconnecting... (1/3)");
					}
					else if (activity.leaseFailures == 2) {
						activity.setStatus("\u26a0\ufe0f Master server unreachable. Reconnecting... (2/3)");
					}
					if (activity.leaseFailures >= 3) {
						activity.triggerSessionKick("Connection to master server timed out. Access suspended.");
						return;
					}
				} else if (activity.leaseFailures > 0) {
					Log.i("GameActivity", "Server lease verified. Fail count reset from " + activity.leaseFailures + " to 0.");
					activity.leaseFailures = 0;
					// Hides the view only while it shows the unreachable warning, so unrelated
					// status messages stay visible.
					if (activity.status != null && activity.statusMessage.startsWith("\u26a0\ufe0f Master server unreachable")) {
						activity.status.setVisibility(View.GONE);
					}
				}
				// Schedule the next lease check in 20 seconds
				if (activity.active && !activity.sessionKicked) {
					// Reposts the instance stored on the activity rather than this one, so the
					// chain continues with whichever watchdog the activity holds.
					activity.handler.postDelayed(activity.serverLeaseWatchdog, 20000L);
				}
			}
		}
	}
