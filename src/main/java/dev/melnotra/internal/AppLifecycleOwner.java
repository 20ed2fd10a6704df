package dev.melnotra.internal;

import android.os.Handler;

/**
 * Shared lifecycle owner that dispatches lifecycle events through its own registry.
 */
public final class AppLifecycleOwner implements LifecycleHolder {

  public static final AppLifecycleOwner instance = new AppLifecycleOwner();

  public int resumedCount;
  public int startedCount;
  public boolean resumeDispatchPending = true;
  public boolean pauseDispatchPending = true;
  public Handler handler;
  public final LifecycleEventRegistry registry = new LifecycleEventRegistry(this);
  public final IndexedRunnable delayedPause = new IndexedRunnable(this, 18);
  public final IndexedListener initialization = new IndexedListener(this, 17);

  public final void onActivityStarted() {
    startedCount++;
    // Only the first start, when the count goes from zero to one, does anything; later starts just
    // raise the count.
    if (startedCount == 1) {
      if (resumeDispatchPending) {
        registry.handleEvent(LifecycleEvent.ON_RESUME);
        resumeDispatchPending = false;
      } else {
        // After the first resume has been sent, a returning activity cancels the queued delayed
        // pause instead, so handler must be set by then or checkNotNull throws.
        Handler handler = this.handler;
        NullChecks.checkNotNull(handler);
        handler.removeCallbacks(delayedPause);
      }
    }
  }

  @Override
  public final AbstractLifecycle getLifecycle() {
    return registry;
  }
}
