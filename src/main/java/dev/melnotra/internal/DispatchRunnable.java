/*
 * Runnable that carries one of many small deferred UI, media and task actions, selected by an
 * integer kind fixed at construction and applied to an untyped target. run switches on the kind,
 * casts the target to the type that branch expects and performs the action. Several branches
 * schedule this same instance again, through an animation-frame post, a handler delay or an
 * executor resubmission, so one object can drive a repeating loop. Kind 21 drains a task queue
 * through runQueuedTasks. The branches share no state beyond the two final fields.
 */
package dev.melnotra.internal;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.media.NotProvisionedException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import kotlin.jvm.internal.Intrinsics;

import org.webrtc.EglBase;
import org.webrtc.Logging;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch run takes; each value from 0 to 27 has its own case, and any other value
     * goes to the default sign-out logging branch.
     */
    public final int kind;
    /**
     * Receiver of the action; its runtime type must match the cast in the chosen branch, or run
     * throws ClassCastException.
     */
    public final Object target;

    /**
     * Drains the runner's queue on the current thread, running tasks one at a time until poll
     * returns null, with optional FINE-level start and timing logs around each task.
     */
    private void runQueuedTasks() {
        while (true) {
            TaskRunner runner = (TaskRunner) this.target;
            Task task;
            // Only the poll holds the runner's monitor; the task itself runs after the lock is
            // released.
            synchronized(runner) {
                task = runner.poll();
            }
            if (task == null) {
                return;
            }
            TaskInfo info = task.info;
            Intrinsics.checkNotNull(info);
            TaskRunner runner2 = (TaskRunner) this.target;
            boolean loggable = TaskRunner.LOGGER.isLoggable(Level.FINE);
            // -1 is only a placeholder; the elapsed-time logs read this value only when loggable
            // is true, and in that case it has been set from nanoTime.
            long nanoTime = -1;
            if (loggable) {
                info.queue.owner.getClass();
                nanoTime = System.nanoTime();
                ResultUtils.log(task, info, "starting");
            }
            try {
                TaskRunner.runTask(runner2, task);
            } catch(Throwable e) {
                try {
                    // On failure this runnable is handed back to the owner's executor before the
                    // exception is rethrown, so the remaining queued tasks are polled by a new run
                    // while the failure leaves this thread. The executor must be a
                    // ThreadPoolExecutor or the cast throws.
                    ExecutorHolder holder = runner2.owner;
                    holder.getClass();
                    ((ThreadPoolExecutor) holder.executor).execute(this);
                    throw e;
                } finally {
                    // The failure log sits in finally, so it is written even if resubmitting to
                    // the executor throws.
                    if (loggable) {
                        info.queue.owner.getClass();
                        long finishTime = System.nanoTime();
                        ResultUtils.log(task, info, "failed a run in " + ResultUtils.formatNanos(finishTime - nanoTime));
                    }
                }
            }
            if (loggable) {
                info.queue.owner.getClass();
                ResultUtils.log(task, info, "finished run in " + ResultUtils.formatNanos(System.nanoTime() - nanoTime));
            }
        }
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                // Auto-scroll frame: each call scrolls the list once and posts itself on the
                // view's next animation frame, until the scroll ends or the controller becomes
                // inactive.
                AutoScroller controller = (AutoScroller) this.target;
                if (controller.running) {
                    boolean pendingStart = controller.pendingStart;
                    ScrollState scroller = controller.scroller;
                    // A pending start resets the timing: finish is unset (-1), and start and last
                    // time become the current animation clock, so the first delta below is
                    // measured from the start.
                    if (pendingStart) {
                        controller.pendingStart = false;
                        scroller.getClass();
                        scroller.finishTime = -1L;
                        scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.velocityScale = 0.5F;
                        scroller.lastTime = scroller.startTime;
                    }
                    // The scroll stops once a finish time is set and now is past it by more than
                    // duration, or when isActive is false. Clearing running makes any later post
                    // return at once.
                    if (scroller.finishTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.finishTime + scroller.duration || !controller.isActive()) {
                        controller.running = false;
                        return;
                    }
                    boolean pendingCancel = controller.pendingCancel;
                    View view = controller.view;
                    // The cancel makes the view drop its in-progress gesture
                    // before the list is scrolled by code.
                    if (pendingCancel) {
                        controller.pendingCancel = false;
                        long downTime = SystemClock.uptimeMillis();
                        MotionEvent event = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                        view.onTouchEvent(event);
                        event.recycle();
                    }
                    // lastTime is 0 only when no start was applied, because the start branch sets
                    // it from the animation clock.
                    if (scroller.lastTime == 0L) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long now = AnimationUtils.currentAnimationTimeMillis();
                    float clampedTime = scroller.interpolate(now);
                    // For t between 0 and 1, 4t - 4t² is 0 at both ends and peaks at 1 when t =
                    // 0.5; for example, t = 0.25 gives 1 - 0.25 = 0.75.
                    float scrollRatio = clampedTime * 4.0F + -4.0F * clampedTime * clampedTime;
                    long deltaT = now - scroller.lastTime;
                    scroller.lastTime = now;
                    // Pixels are elapsed ms × ratio × scale, truncated toward zero; for example,
                    // 16 × 0.75 × 10 = 120. A product below 1 scrolls nothing that frame, yet
                    // lastTime has already advanced, so that time is not carried over.
                    int scrollPx = (int) (deltaT * scrollRatio * scroller.scale);
                    controller.recyclerView.scrollListBy(scrollPx);
                    view.postOnAnimation(this);
                    return;
                }
                return;
            }

            case 1: {
                BottomSheetTask context = (BottomSheetTask) this.target;
                context.posted = false;
                return;
            }

            case 2: {
                // Frames counted over the 2000 ms window are scaled to a per-second rate; for
                // example, 60 frames gives round(60000 / 2000) = 30 fps.
                int fps = Math.round(1000.0F * ((float) ((CameraStats) this.target).frameCount) / 2000.0F);
                Logging.log("CameraStatistics", 2, "Camera fps: " + fps + ".");
                CameraStats stats = (CameraStats) this.target;
                // An empty window increments the freeze count. After two empty windows in a row (2
                // × 2000 ≥ 4000 ms), and with events set, the freeze is logged and run returns
                // without posting again, which ends the periodic check.
                if (stats.frameCount == 0) {
                    stats.freezeCount++;
                    if (stats.freezeCount * 2000 >= 4000 && stats.events != null) {
                        Logging.log("CameraStatistics", 4, "Camera freezed.");
                        if (((SurfaceTextureHelper) ((CameraStats) this.target).helper).j) {
                            ((CameraEvents) ((CameraStats) this.target).events).getClass();
                            return;
                        } else {
                            ((CameraEvents) ((CameraStats) this.target).events).getClass();
                            return;
                        }
                    }
                } else {
                    // Any frame resets the freeze count, so only consecutive empty windows add up
                    // to a freeze.
                    stats.freezeCount = 0;
                }
                // Counting restarts for the next window, and the check is posted again on the
                // helper's handler 2000 ms later.
                stats.frameCount = 0;
                ((SurfaceTextureHelper) stats.helper).handler.postDelayed(this, 2000L);
                return;
            }

            case 3: {
                // Rewinds the parent to progress 0; the carousel's parent must be a MotionLayout,
                // or the cast throws.
                Carousel carousel = (Carousel) this.target;
                ((MotionLayout) carousel.getParent()).setProgress(0.0F);
                carousel.getClass();
                carousel.getClass();
                // The app sets no adapter on a carousel, so there are no items to update or notify.
                return;
            }

            // Runs every pending action, swallowing exactly two failures that are matched by their
            // full message text. All other exceptions are rethrown, including those types with any
            // other wording.
            case 4:
                try {
                    PendingActions.runAll((PendingActions) this.target);
                } catch (NullPointerException e) {
                    if (!TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                }
                return;

            case 5: {
                // Ends the parent's transition for the child before calling finish, so the
                // finisher always runs after that transition is ended.
                ViewTransitionHolder holder = (ViewTransitionHolder) this.target;
                holder.parent.endViewTransition(holder.child);
                holder.finisher.finish();
                return;
            }

            case 6: {
                // Hands the stored dialog to the stored dismiss listener.
                DialogFragmentHolder fragment = (DialogFragmentHolder) this.target;
                fragment.onDismissListener.onDismiss(fragment.dialog);
                return;
            }

            case 7: {
                return;
            }

            case 8: {
                // The anchor is cleared first, so the drawable-state refresh runs with no pending
                // anchor.
                PopupView popupView = (PopupView) this.target;
                popupView.pendingAnchor = null;
                popupView.drawableStateChanged();
                return;
            }

            case 9: {
                // Logs rendering statistics for the window that began at statsStartTime, then
                // starts a new window.
                EglRenderer renderer = (EglRenderer) this.target;
                renderer.getClass();
                NumberFormat fpsFormat = new DecimalFormat("#.0");
                long currentTimeNs = System.nanoTime();
                synchronized(renderer.statsLock) {
                    long elapsedTimeNs = currentTimeNs - renderer.statsStartTime;
                    // A report needs a positive elapsed time and either a frame time other than
                    // Long.MAX_VALUE or at least one received frame; otherwise nothing is logged
                    // or reset.
                    if (elapsedTimeNs > 0L && (renderer.frameTimeNs != Long.MAX_VALUE || renderer.framesReceived != 0)) {
                        long droppedFrames = 0;
                        int framesRendered = 0;
                        long averageRenderTime = 0;
                        long averageSwapTime = 0;
                        // Rate is frames × 10^9 / elapsed ns. The #.0 pattern prints one decimal
                        // digit, for example 29.97 as 30.0.
                        float renderFps = (float) (framesRendered * TimeUnit.SECONDS.toNanos(1L)) / (float) elapsedTimeNs;
                        String averageRenderStr = "Duration: " + TimeUnit.NANOSECONDS.toMillis(elapsedTimeNs) + " ms."
                                + " Frames received: " + renderer.framesReceived + "."
                                + " Dropped: " + droppedFrames + "."
                                + " Rendered: " + framesRendered + "."
                            + " Render fps: " + fpsFormat.format(renderFps) + "."
                                + " Average render time: " + EglRenderer.averageTime(averageRenderTime, framesRendered) + "."
                                + " Average swapBuffer time: " + EglRenderer.averageTime(averageSwapTime, framesRendered) + ".";
                        Logging.d("EglRenderer", renderer.name + averageRenderStr);
                        // Taking statsLock again is allowed because Java monitors are reentrant.
                        // The new window starts at the time captured before the report, so time
                        // spent formatting counts toward the next window.
                        synchronized(renderer.statsLock) {
                            renderer.statsStartTime = currentTimeNs;
                            renderer.framesReceived = 0;
                        }
                    }
                }

                synchronized(((EglRenderer) this.target).renderLock) {
                    EglRenderer renderer2 = (EglRenderer) this.target;
                    renderer2.getClass();
                    return;
                }
            }

            case 10: {
                // Collapse request for an expand animation; the target must be an ExpandAnimator.
                ExpandAnimator animator = (ExpandAnimator) this.target;
                int state = animator.state;
                // State 1 cancels the running animation first. States 1 and 2 then move to state 3
                // and animate back to 0 over 500 ms, and every other state is left untouched.
                switch (state) {
                    case 1:
                        animator.animator.cancel();
                        // falls through to animate back to zero

                    case 2:
                        animator.state = 3;
                        ValueAnimator valueAnimator = animator.animator;
                        // The animation starts from the current animated value, so the collapse
                        // continues from where the previous animation stopped instead of jumping.
                        valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0F);
                        animator.animator.setDuration(500);
                        animator.animator.start();
                        return;

                    default:
                        return;
                }
            }

            // Expands the target, which must be an ExpandableView.
            case 11:
                ((ExpandableView) this.target).setExpanded(true);
                return;

            case 12: {
                // Refresh loop: while the overlay is not destroyed and its dialog is showing, it
                // refreshes and posts itself again every 1200 ms. The loop stops when the presence
                // is no longer live, the dialog is null or hidden, or the overlay is destroyed.
                FriendsOverlay overlay = (FriendsOverlay) this.target;
                if (overlay.destroyed) {
                    return;
                }
                Dialog dialog = overlay.dialog;
                if (dialog != null && dialog.isShowing()) {
                    overlay.refresh(false);
                    if (!overlay.presence.isLive()) {
                        return;
                    }
                    overlay.handler.postDelayed(this, 1200L);
                }
                return;
            }

            case 13: {
                DrmSession drmSession = (DrmSession) this.target;
                KeyRequest request = drmSession.pendingKeyRequest;
                String tag = drmSession.tag;
                // With no pending key request, queued session creations are drained in order. The
                // first exception is logged and ends the drain, and any entries after it stay
                // queued.
                if (request == null) {
                    try {
                        while (!drmSession.pendingQueue.isEmpty()) {
                            PendingSession pendingSession = (PendingSession) drmSession.pendingQueue.poll();
                            // poll returns null on an empty queue; that case ends the drain.
                            if (pendingSession == null) {
                                return;
                            }
                            drmSession.createSession(pendingSession.sessionId, pendingSession.initData, pendingSession.mimeType, pendingSession.keyType);
                        }
                    } catch (Exception e) {
                        Log.e(tag, "Got excpetion during processPendingCreateSessionData ...", e);
                    }
                } else {
                    // The key request is processed once. The finally clears it after success,
                    // after NotProvisionedException and after any other exception, so a later run
                    // never retries the same request.
                    try {
                        drmSession.processKeyRequest((ByteBuffer) request.buffer, (byte[]) request.keyData, (String) request.mimeType);
                    } catch (NotProvisionedException e) {
                        Log.e(tag, "Cannot get key request after provisioning!");
                        return;
                    } finally {
                        drmSession.pendingKeyRequest = null;
                    }
                }
                return;
            }

            case 14: {
                // Passes each element from the target's iterator to Notifier.dispatch, in
                // iteration order.
                org.mozilla.gecko.e genie = (org.mozilla.gecko.e) this.target;
                Iterator iterator = genie.b.iterator();
                while (iterator.hasNext()) {
                    Notifier.dispatch(iterator.next());
                }
                return;
            }

            case 15: {
                // Releases every item with true. Callback and data are dropped only for items that
                // have a callback, so items without one keep their data.
                OwnerRef ref = (OwnerRef) this.target;
                for (Item item : ref.items) {
                    item.release(true);
                    if (item.callback != null) {
                        item.callback = null;
                        item.data = null;
                    }
                }
                return;
            }

            case 16: {
                View scrollingView = (View) this.target;
                // Turns nested scrolling back on for the target view.
                scrollingView.setNestedScrollingEnabled(true);
                return;
            }

            case 17:
                return;

            case 18: {
                // Starts the item animator's pending groups in a fixed order: removals first, then
                // moves and changes after the removal delay if anything was removed, and additions
                // after all earlier groups. The animator must be a DefaultItemAnimator, or the
                // cast throws. With no animator, or nothing pending, nothing happens.
                RecyclerView recyclerView = (RecyclerView) this.target;
                if (recyclerView.getItemAnimator() != null) {
                    DefaultItemAnimator itemAnimator = (DefaultItemAnimator) (Object) recyclerView.getItemAnimator();
                    ArrayList killRemove = itemAnimator.h;
                    boolean hasRemove = !killRemove.isEmpty();
                    ArrayList killMove = itemAnimator.j;
                    boolean hasMove = !killMove.isEmpty();
                    ArrayList killChange = itemAnimator.k;
                    boolean hasChange = !killChange.isEmpty();
                    ArrayList killAdd = itemAnimator.i;
                    boolean hasAdded = !killAdd.isEmpty();
                    if (hasRemove || hasMove || hasAdded || hasChange) {
                        ArrayList removals = killRemove;
                        ArrayList additions = killAdd;
                        ArrayList movements = killMove;
                        ArrayList changes = killChange;
                        // Each holder in the first list is faded to alpha 0 with a
                        // RemoveAnimationListener attached; the list is cleared once all fades
                        // have started.
                        Iterator removalsIterator = removals.iterator();
                        while (removalsIterator.hasNext()) {
                            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) removalsIterator.next();
                            View view = holder.itemView;
                            ViewPropertyAnimator animator = view.animate();
                            itemAnimator.q.add(holder);
                            animator.setDuration(itemAnimator.d).alpha(0.0F).setListener(new RemoveAnimationListener(itemAnimator, holder, animator, view)).start();
                        }
                        removals.clear();
                        if (hasMove) {
                            // Pending moves are copied into a new group and the source list is
                            // cleared, so the source can fill again without altering the group
                            // being animated.
                            ArrayList moveGroup = new ArrayList();
                            moveGroup.addAll(movements);
                            itemAnimator.m.add(moveGroup);
                            movements.clear();
                            PendingAnimationRunner animator = new PendingAnimationRunner(itemAnimator, moveGroup, 0);
                            long delay = 0;
                            if (hasRemove) {
                                delay = itemAnimator.d;
                            }
                            // With removals, the group runner is posted on the first moved item's
                            // view after the removal delay; otherwise it runs at once on this
                            // thread. get(0) is safe here because hasMove means the group is
                            // non-empty.
                            if (hasRemove) {
                                MoveInfo moveHolder = (MoveInfo) moveGroup.get(0);
                                View itemView = moveHolder.holder.itemView;
                                itemView.postOnAnimationDelayed(animator, delay);
                            } else {
                                animator.run();
                            }
                        }
                        if (hasChange) {
                            ArrayList changeGroup = new ArrayList();
                            changeGroup.addAll(changes);
                            itemAnimator.n.add(changeGroup);
                            changes.clear();
                            PendingAnimationRunner animator = new PendingAnimationRunner(itemAnimator, changeGroup, 1);
                            long delay = 0;
                            if (hasRemove) {
                                delay = itemAnimator.d;
                            }
                            // Same scheduling as moves, but anchored to the first change's old
                            // holder view.
                            if (hasRemove) {
                                ChangeInfo changeHolder = (ChangeInfo) changeGroup.get(0);
                                View itemView = changeHolder.oldHolder.itemView;
                                itemView.postOnAnimationDelayed(animator, delay);
                            } else {
                                animator.run();
                            }
                        }
                        if (hasAdded) {
                            ArrayList addGroup = new ArrayList();
                            addGroup.addAll(additions);
                            itemAnimator.l.add(addGroup);
                            additions.clear();
                            PendingAnimationRunner animator = new PendingAnimationRunner(itemAnimator, addGroup, 2);
                            if (hasRemove || hasMove || hasChange) {
                                long delay = 0;
                                if (hasRemove) {
                                    delay = itemAnimator.d;
                                }
                                long delay2 = 0;
                                if (hasMove) {
                                    delay2 = itemAnimator.e;
                                }
                                long delay3 = 0;
                                if (hasChange) {
                                    delay3 = itemAnimator.f;
                                }
                                // Additions wait for the removal delay plus the longer of the move
                                // and change delays, because moves and changes both start after
                                // removals; for example, 120 + max(250, 200) = 370 ms.
                                long totalDelay = delay + Math.max(delay2, delay3);
                                View itemView = ((RecyclerView.ViewHolder) addGroup.get(0)).itemView;
                                itemView.postOnAnimationDelayed(animator, totalDelay);
                            } else {
                                animator.run();
                            }
                        }
                    }
                }

                return;
            }

            case 19: {
                return;
            }

            case 20: {
                // Promotes the pending listener to the active one and clears the pending slot, so
                // each pending listener is installed once.
                SurfaceTextureHelper helper = (SurfaceTextureHelper) this.target;
                Logging.log("SurfaceTextureHelper", 2, "Setting listener to " + helper.pendingListener);
                helper.listener = helper.pendingListener;
                helper.pendingListener = null;
                // A frame that arrived before a listener was set is consumed now, under the shared
                // EglBase lock.
                if (helper.hasPendingUpdate) {
                    synchronized(EglBase.lock) {
                        helper.surfaceTexture.updateTexImage();
                    }
                    helper.hasPendingUpdate = false;
                }
                return;
            }

            case 21:
                runQueuedTasks();
                return;

            case 22: {
                // Clicks the end icon, then skips its drawable transitions to their final state.
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                View view = textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon);
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            }

            // Opens the toolbar's overflow menu.
            case 23:
                ((Toolbar) this.target).showOverflowMenu();
                return;

            case 24: {
                // Rebuilds the options menu. When the menu is a MenuBuilder, item-change dispatch
                // is suspended during the rebuild so the changes are reported together. The
                // finally resumes dispatch even if a callback throws.
                MenuHolder holder = (MenuHolder)this.target;
                Window.Callback callback = holder.windowCallback;
                Menu menu = holder.getMenu();
                MenuBuilder builder = null;
                if (menu instanceof MenuBuilder) {
                    builder = (MenuBuilder) menu;
                }
                if (builder != null) {
                    builder.stopDispatchingItemsChanged();
                }
                try {
                    // Clearing first means the callbacks build from an empty menu. Prepare
                    // receives a null view and runs only when create returns true.
                    menu.clear();
                    // If creation or preparation
                    // declines, the menu is left empty rather than half-built.
                    if (!callback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) || !callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (builder != null) {
                        builder.startDispatchingItemsChanged();
                    }
                }
            }

            case 25:
                return;

            case 26: {
                return;
            }

            // Disconnects the target, which must be an ApiConnection.
            case 27:
                ((ApiConnection) this.target).disconnect();
                return;

            // Any kind not handled above: the target must be a SessionHolder whose session is an
            // ApiConnection, and only a message naming the client's class is logged.
            default: {
                Client client = ((ApiConnection) ((SessionHolder) this.target).session).client;
                String className = client.getClass().getName();
                String c = className.concat(" disconnecting because it was signed out.");
                client.log(c);
                return;
            }
        }
    }

    /**
     * Fixes the kind to 14, whose branch iterates the given target.
     */
    public DispatchRunnable(org.mozilla.gecko.e genie, GeckoListener notifier) {
        this.kind = 14;
        this.target = genie;
    }
    
    /**
     * Pairs any target with any kind; the pairing is checked only by the cast when run executes.
     */
    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
