package dev.melnotra.internal;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import android.os.Handler;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared lifecycle owner that dispatches lifecycle events through its own registry.
 */
public final class AppLifecycleOwner implements LifecycleOwner {

  public static final AppLifecycleOwner instance = new AppLifecycleOwner();

  public int resumedCount;
  public int startedCount;
  public boolean resumeDispatchPending = true;
  public boolean pauseDispatchPending = true;
  public Handler handler;
  public final LifecycleRegistry registry = new LifecycleRegistry(this);
  public final IndexedRunnable delayedPause = new IndexedRunnable(this, 18);
  public final IndexedListener initialization = new IndexedListener(this, 17);

  public final void onActivityStarted() {
    startedCount++;
    // Only the first start, when the count goes from zero to one, does anything; later starts just
    // raise the count.
    if (startedCount == 1) {
      if (resumeDispatchPending) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        resumeDispatchPending = false;
      } else {
        // After the first start has been sent, a returning activity cancels the queued delayed
        // pause instead, so handler must be set by then or checkNotNull throws.
        Handler handler = this.handler;
        Intrinsics.checkNotNull(handler);
        handler.removeCallbacks(delayedPause);
      }
    }
  }

  @Override
  public final Lifecycle getLifecycle() {
    return registry;
  }
}
