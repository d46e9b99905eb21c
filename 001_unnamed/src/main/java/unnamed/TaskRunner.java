/*
 * Runs one of many unrelated deferred tasks, chosen by the byte kind and applied to the target
 * object, so a single Runnable type can be posted to handlers, executors and views. Most cases
 * cast the target to the type their branch expects, do one step of work and return. Some cases
 * repost this same instance to build a repeating timer: a fling scroll, an ad close countdown, a
 * VPN notice refresh, a server list refresh, a view visibility poll and a tunnel watchdog. Cases
 * 11 and collectInvalidatedIds share a TableInvalidationTracker target and read its modification
 * log under the database read lock.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.evdetec.v2ray.ang.service.TProxyService;
import app.evdetec.v2ray.ang.service.V2RayVpnService;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selvirio.vpn.R;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;

import kotlin.Unit;
import kotlin.ranges.RangesKt;

/**
 * Runs one of several deferred tasks on {@code target}, selected by {@code kind}.
 */
public final class TaskRunner implements Runnable {
    /**
     * The object the selected case works on; each case casts it to its own type, so a kind paired
     * with the wrong target fails with ClassCastException inside run.
     */
    public final Object target;
    /**
     * Selects the branch of run; values 0 to 28 have their own cases and any other value falls to
     * the default branch.
     */
    public final byte kind;

    /**
     * Fixes kind 25, which emits an error event on the source's event stream; a null source is
     * rejected here rather than when the task runs.
     */
    public TaskRunner(EventSource eventSource) {
        this.kind = 25;
        Objects.requireNonNull(eventSource);
        this.target = eventSource;
    }

    /**
     * Fixes kind 26; only the owner is null-checked, while the tracker holder becomes the target.
     */
    public TaskRunner(InvalidationOwner invalidationOwner, TrackerHolder trackerHolder) {
        this.kind = 26;
        Objects.requireNonNull(invalidationOwner);
        this.target = trackerHolder;
    }

    /**
     * General form; the caller must pair a kind with a target of the type that case casts to.
     */
    public TaskRunner(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Reads the ids of the tables marked as invalidated in the modification log.
     */
    public final HashSet collectInvalidatedIds() {
        // Collects distinct ids, so a table listed in several rows appears once.
        HashSet hashSet = new HashSet();
        // Column 0 of each matching row is read as the table id.
        Cursor query = ((TableInvalidationTracker) this.target).workDatabase.i(new SimpleSqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", (byte) 5));
        try {
            while (query.moveToNext()) {
                hashSet.add(Integer.valueOf(query.getInt(0)));
            }
        } finally {
            query.close();
        }
        // Observers are notified only when at least one table was invalidated, so an empty log
        // causes no notification.
        if (!hashSet.isEmpty()) {
            ((TableInvalidationTracker) this.target).notifier.notifyObservers();
        }
        return hashSet;
    }

    /**
     * Dispatches on kind; cases that reschedule post this same instance, so the same kind and
     * target run again on the next tick.
     */
    @Override
    public final void run() {
        // Shared by case 1, where it holds the hover action code, and case 19, where it holds the
        // visible share.
        int i;
        byte b = this.kind;
        Object obj = this.target;
        // Defaults to true and is cleared by cases 13 and 14 when their condition fails.
        boolean z = true;
        switch (b) {
            case 0:
                ReferenceReleaser proxyHolder = (ReferenceReleaser) obj;
                // Returns only when interrupted: it blocks on the reference queue and releases each
                // reference as it is enqueued, so it needs a dedicated thread.
                while (true) {
                    try {
                        proxyHolder.release((QueuedReference) ((ReferenceQueue) proxyHolder.queue).remove());
                    } catch (InterruptedException unused) {
                        // Restores the interrupt flag instead of swallowing it, then stops
                        // waiting.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 1:
                TouchHoverView touchHoverView = (TouchHoverView) obj;
                // Drops any other pending post of this task so only one hover dispatch is queued.
                touchHoverView.removeCallbacks(this);
                MotionEvent motionEvent = touchHoverView.lastMotionEvent;
                if (motionEvent != null) {
                    // Maps the last masked action to the code passed on: move and hover-move give
                    // 7, scroll gives 9, hover-enter gives 7, and every other action gives 2.
                    switch (motionEvent.getActionMasked()) {
                        case 2:
                        case 7:
                            i = 7;
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        default:
                            i = 2;
                            break;
                        case 8:
                            i = 9;
                            break;
                        case 9:
                            i = 7;
                            break;
                        case 10:
                        // Up and hover-exit end the gesture, so nothing is dispatched.
                        case 1:
                            return;
                    }
                    touchHoverView.dispatchHover(motionEvent, i, touchHoverView.pointerState, false);
                    return;
                }
                return;
            case 2:
                FlingScroller flingScroller = (FlingScroller) obj;
                StateView stateView = flingScroller.target;
                RampCurve rampCurve = flingScroller.scroller;
                // Does nothing once animating is cleared, which also stops the repost chain.
                if (flingScroller.animating) {
                    // A pending reset restarts the ramp at the current time with no stop time yet.
                    if (flingScroller.needsReset) {
                        flingScroller.needsReset = false;
                        rampCurve.startTime = AnimationUtils.currentAnimationTimeMillis();
                        rampCurve.holdStartTime = -1L;
                        rampCurve.lastTime = rampCurve.startTime;
                        rampCurve.sustainLevel = 0.500f;
                    }
                    // Continues while no stop time is set or the ramp-down window after it has not
                    // passed, and only if shouldAnimate agrees; otherwise animating is cleared.
                    if ((rampCurve.holdStartTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= rampCurve.holdStartTime + ((long) rampCurve.fadeOutDuration)) ? flingScroller.shouldAnimate() : false) {
                        // Sends one synthetic cancel event so the view drops any touch gesture it
                        // was tracking before scrolling begins.
                        if (flingScroller.needsCancel) {
                            flingScroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            stateView.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        // A zero lastTime means the ramp was never started, so no delta can be
                        // computed.
                        if (rampCurve.lastTime != 0) {
                            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            float value = rampCurve.getLevelAt(currentAnimationTimeMillis);
                            long elapsed = currentAnimationTimeMillis - rampCurve.lastTime;
                            rampCurve.lastTime = currentAnimationTimeMillis;
                            // The factor 4v - 4v² peaks at 1 when v is 0.5; with 16 ms elapsed and
                            // v = 0.5 the delta is 16 × targetVelocity pixels.
                            int scrollDelta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * rampCurve.targetVelocity);
                            flingScroller.listTarget.scrollListBy(scrollDelta);
                            WeakHashMap weakHashMap = ImageViewHelper.viewMap;
                            // Reposts for the next animation frame, continuing the scroll until
                            // the condition above fails.
                            stateView.postOnAnimation(this);
                            return;
                        }
                        CloseFallback.warn("Cannot compute scroll delta before calling start()");
                        return;
                    }
                    flingScroller.animating = false;
                    return;
                }
                return;
            case 3:
                SettleTask settleTask = (SettleTask) obj;
                // Cleared first so the owner can schedule this task again.
                settleTask.running = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleTask.sheet;
                SettleHelper settleHelper = settleTask.helper;
                // While the helper is still settling, settling continues toward the same state.
                if (settleHelper == null || !settleHelper.isSettling()) {
                    int i2 = bottomSheetBehavior.getState();
                    // Otherwise the stored state is applied only when the sheet is settling (2).
                    if (i2 != 2) {
                        return;
                    }
                    bottomSheetBehavior.setState(settleTask.state);
                    return;
                }
                settleTask.settle(settleTask.state);
                return;
            case 4:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) obj;
                // The delegate worker's class name comes from the input data; any non-String value
                // counts as missing.
                Object obj2 = constraintTrackingWorker.b.getInputData().getKeyValueMap().get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                String str = obj2 instanceof String ? (String) obj2 : null;
                // An empty or missing name ends the work with a failure outcome passed to i.
                if (TextUtils.isEmpty(str)) {
                    Logger.get().error(ConstraintTrackingWorker.k, "No worker to delegate to.");
                    constraintTrackingWorker.i.set(ListenableWorker.Result.failure());
                    return;
                }
                WorkerFactory workerFactory = constraintTrackingWorker.b.getWorkerFactory();
                Context context = constraintTrackingWorker.a;
                WorkerParameters workerParameters = constraintTrackingWorker.f;
                workerFactory.getClass();
                // The created delegate is stored in j, where the listener and later calls can
                // reach it.
                constraintTrackingWorker.j = workerFactory.createWorkerWithDefaultFallback(context, str, workerParameters);
                // A factory that cannot build the named class also leads to failure.
                if (constraintTrackingWorker.j == null) {
                    Logger.get().debug(ConstraintTrackingWorker.k, "No worker to delegate to.");
                    constraintTrackingWorker.i.set(ListenableWorker.Result.failure());
                    return;
                }
                // Looks up this work's spec by its id string; without a spec the constraints
                // cannot be checked, so the work fails.
                WorkSpecEntry r = WorkManagerHolder.getInstance(constraintTrackingWorker.a).findWorkSpec(constraintTrackingWorker.b.getId().toString());
                if (r == null) {
                    constraintTrackingWorker.i.set(ListenableWorker.Result.failure());
                    return;
                }
                // The checker reports back to this worker, which is passed as its callback.
                ConstraintsChecker constraintsChecker = new ConstraintsChecker(constraintTrackingWorker.a, WorkManagerHolder.getInstance(constraintTrackingWorker.a).taskExecutor, constraintTrackingWorker);
                // Tracks only this one spec, so the check below concerns just this work id.
                constraintsChecker.replace(Collections.singletonList(r));
                // Unmet constraints ask for a retry instead of running the delegate now.
                if (!constraintsChecker.areAllConstraintsMet(constraintTrackingWorker.b.getId().toString())) {
                    Logger.get().debug(ConstraintTrackingWorker.k, MiscUtils.concatThree("Constraints not met for delegate ", str, ". Requesting retry."));
                    constraintTrackingWorker.i.set(ListenableWorker.Result.retry());
                    return;
                } else {
                    Logger.get().debug(ConstraintTrackingWorker.k, MiscUtils.concatTwo("Constraints met for delegate ", str));
                    try {
                        ListenableFuture<ListenableWorker.Result> d = constraintTrackingWorker.j.startWork();
                        // The listener is added on the background executor and receives both the
                        // worker and the delegate's future.
                        d.addListener(new ListenerTask(constraintTrackingWorker, d, (byte) 8, false), constraintTrackingWorker.b.getBackgroundExecutor());
                        return;
                    } catch (Throwable e) {
                        Logger logger = Logger.get();
                        String str2 = ConstraintTrackingWorker.k;
                        logger.debug(str2, MiscUtils.concatThree("Delegated worker ", str, " threw exception in startWork."), e);
                        // Under lock g, flag h decides the outcome of a delegate that threw: when
                        // set the work is retried, otherwise it fails.
                        synchronized (constraintTrackingWorker.g) {
                            if (constraintTrackingWorker.h) {
                                Logger.get().debug(str2, "Constraints were unmet, Retrying.");
                                constraintTrackingWorker.i.set(ListenableWorker.Result.retry());
                                return;
                            } else {
                                constraintTrackingWorker.i.set(ListenableWorker.Result.failure());
                                return;
                            }
                        }
                    }
                }
            case 5:
                DialogHost dialogHost = (DialogHost) obj;
                // Hands the dialog view to the dismiss listener.
                dialogHost.dismissListener.onDismiss(dialogHost.dialogView);
                return;
            // Drops the pressed drawable and refreshes drawable state so the view redraws without
            // it.
            case 6:
                ((StateView) obj).pressedDrawable = null;
                ((StateView) obj).drawableStateChanged();
                return;
            case 7:
                FastScrollFader dVar = (FastScrollFader) obj;
                ValueAnimator valueAnimator = dVar.z;
                byte b2 = dVar.A;
                // State 1 cancels the running animator first; state 2 proceeds directly; any other
                // state leaves the animator untouched.
                if (b2 != 1) {
                    if (b2 != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                // Marks state 3 before starting so the fade-out is not restarted by this branch.
                dVar.A = (byte) 3;
                // Animates from the current animated value down to 0 over 500 ms, so an animation
                // stopped partway fades from where it was.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            case 8:
                BaseFragment baseFragment = (BaseFragment) obj;
                // Applies pending work only while a pending view is still set.
                if (baseFragment.pendingView != null) {
                    baseFragment.applyPending();
                    return;
                }
                return;
            // Marks the fragment manager as shown.
            case 9:
                ((FragmentManagerCore) obj).setShown(true);
                return;
            case 10:
                ((Dialog) obj).dismiss();
                return;
            case 11:
                TableInvalidationTracker invalidationTracker = (TableInvalidationTracker) obj;
                // The read lock keeps the database from being closed during the refresh.
                Lock lock = invalidationTracker.workDatabase.h.readLock();
                Set invalidated = null;
                try {
                    lock.lock();
                    try {
                        // Refreshes only when allowed, only once per pending flag, since
                        // compareAndSet resets it from true to false, and never while a
                        // transaction is open.
                        if (!invalidationTracker.canRefresh() || !invalidationTracker.pendingRefresh.compareAndSet(true, false) || ((SQLiteDatabase) invalidationTracker.workDatabase.c.v().db).inTransaction()) {
                            return;
                        }
                        WorkDatabase workDatabase = invalidationTracker.workDatabase;
                        // When flag f is set, reading the log runs inside its own transaction,
                        // which is committed on success and ended on failure.
                        if (workDatabase.f) {
                            DatabaseConnection connection = workDatabase.c.v();
                            connection.beginTransaction();
                            try {
                                invalidated = collectInvalidatedIds();
                                connection.setTransactionSuccessful();
                                connection.endTransaction();
                            } catch (Throwable th) {
                                connection.endTransaction();
                                throw th;
                            }
                        } else {
                            invalidated = collectInvalidatedIds();
                        }
                    } catch (IllegalStateException | SQLiteException e2) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e2);
                    }
                } finally {
                    // The read lock is released on every path, including the early returns.
                    lock.unlock();
                }
                // Observers are only visited when at least one table id was collected.
                if (invalidated != null && !invalidated.isEmpty()) {
                    synchronized (invalidationTracker.observers) {
                        ObserverIterator observerIterator = (ObserverIterator) invalidationTracker.observers.iterator();
                        if (observerIterator.hasNext()) {
                            ((ObserverWrapper) ((Map.Entry) observerIterator.next()).getValue()).getClass();
                            throw null;
                        }
                    }
                }
                return;
            case 12:
                Object obj3;
                // Swaps the pending value for EMPTY under the monitor, then delivers outside it so
                // delivery never holds the lock; a second run before a new value arrives delivers
                // EMPTY.
                synchronized (((PendingValue) obj).monitor) {
                    obj3 = ((PendingValue) obj).pending;
                    ((PendingValue) obj).pending = PendingValue.EMPTY;
                }
                ((PendingValue) obj).deliver(obj3);
                return;
            case 13:
                CountdownAd fullScreenAd = (CountdownAd) obj;
                // Counts down only while the ad is presented and an activity is attached;
                // otherwise the countdown stops without reposting.
                if (fullScreenAd.state.getValue() == CountdownAd.State.Presented) {
                    Activity activity = fullScreenAd.activity;
                    if (activity != null) {
                        // Elapsed realtime keeps counting through deep sleep, unlike uptime.
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        ActivityChecks activityChecks = ActivityChecks.INSTANCE;
                        // In the foreground, time since the previous tick is subtracted from the
                        // remaining time, floored at 0; a stored tick time of 0 means the
                        // countdown was paused, so nothing is subtracted on resume.
                        if (ActivityChecks.isForeground(activity)) {
                            long j = fullScreenAd.timeoutMillis;
                            if (j != 0) {
                                long j2 = fullScreenAd.expiryTime - (elapsedRealtime - j);
                                fullScreenAd.expiryTime = j2 >= 0 ? j2 : 0L;
                            }
                            fullScreenAd.timeoutMillis = elapsedRealtime;
                        } else {
                            // In the background the tick time is reset to 0, freezing the
                            // remaining time until the activity is foreground again.
                            fullScreenAd.timeoutMillis = 0L;
                        }
                        Button button = fullScreenAd.closeButton;
                        if (button != null) {
                            // The close button is enabled only when the remaining time has reached
                            // exactly 0.
                            if (fullScreenAd.expiryTime != 0) {
                                z = false;
                            }
                            button.setEnabled(z);
                            // While disabled the button shows whole seconds rounded up: 1500 ms
                            // shows 2, 1000 ms shows 1, and 1 ms shows 1.
                            button.setText(button.isEnabled() ? button.getContext().getString(R.string.bazarcheh_ads_close) : String.valueOf((fullScreenAd.expiryTime + 999) / 1000));
                        }
                        // Ticks every 50 ms until the remaining time reaches 0.
                        if (fullScreenAd.expiryTime > 0) {
                            fullScreenAd.mainHandler.postDelayed(this, 50L);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 14:
                NewSchoolActivity newSchoolActivity = (NewSchoolActivity) obj;
                int zeroValue = NewSchoolActivity.ZERO_VALUE;
                // Runs every second for as long as the activity keeps this repost chain going.
                newSchoolActivity.refreshVpnHandover();
                View findViewById = newSchoolActivity.findViewById(R.id.nv_main_other_vpn_notice);
                if (findViewById != null) {
                    // z stays true only while the probe manager reports active.
                    if (!NetworkProbeManager.getInstance(newSchoolActivity).isActive()) {
                        z = false;
                    }
                    // When active, the notice is visible and server selection is gone; when
                    // inactive, the reverse. Visibility is set only when it differs, avoiding
                    // needless layout passes.
                    if (findViewById.getVisibility() != (true != z ? 8 : 0)) {
                        findViewById.setVisibility(true != z ? 8 : 0);
                    }
                    View findViewById2 = newSchoolActivity.findViewById(R.id.nv_main_server_selection);
                    if (findViewById2 != null && findViewById2.getVisibility() != (true != z ? 0 : 8)) {
                        findViewById2.setVisibility(true != z ? 0 : 8);
                    }
                }
                // Reposts even when the notice view is missing, so the check keeps running.
                newSchoolActivity.mainHandler.postDelayed(this, 1000L);
                return;
            case 15:
                ImageRequestManager imageRequestManager = (ImageRequestManager) obj;
                // Cancels this manager's request in the queue.
                imageRequestManager.requestQueue.cancelRequest(imageRequestManager);
                return;
            case 16:
                ServerListAdapter serverListAdapter = (ServerListAdapter) obj;
                NodeManager source = serverListAdapter.nodeManager;
                // Stops refreshing once the connector is gone or the list is detached, because no
                // repost happens then.
                if (source.connection != null) {
                    RecyclerView recyclerView = serverListAdapter.recyclerView;
                    if (recyclerView != null && recyclerView.isAttachedToWindow()) {
                        List latestGroups = source.getSortedServers();
                        ArrayList arrayList = new ArrayList();
                        ArrayList arrayList2 = new ArrayList();
                        Iterator it = serverListAdapter.groups.iterator();
                        while (it.hasNext()) {
                            Iterator it2 = ((ServerGroup) it.next()).getEntries().iterator();
                            while (it2.hasNext()) {
                                arrayList.add(((ServerEntry) it2.next()).getId());
                            }
                        }
                        Iterator it3 = latestGroups.iterator();
                        while (it3.hasNext()) {
                            Iterator it4 = ((ServerGroup) it3.next()).getEntries().iterator();
                            while (it4.hasNext()) {
                                arrayList2.add(((ServerEntry) it4.next()).getId());
                            }
                        }
                        // Records each current group's expanded flag by key, so reloaded groups
                        // keep their state; keys not seen before start collapsed.
                        HashMap hashMap = new HashMap();
                        Iterator it5 = serverListAdapter.groups.iterator();
                        while (it5.hasNext()) {
                            ServerGroup expandableGroup = (ServerGroup) it5.next();
                            hashMap.put(expandableGroup.getName(), serverListAdapter.openGroups.contains(expandableGroup.getName()));
                        }
                        Iterator it6 = latestGroups.iterator();
                        while (it6.hasNext()) {
                            ServerGroup expandableGroup2 = (ServerGroup) it6.next();
                            serverListAdapter.setOpen(expandableGroup2, (Boolean) hashMap.getOrDefault(expandableGroup2.getName(), Boolean.FALSE));
                        }
                        // Replaces the groups with the latest ones before notifying the group
                        // adapter.
                        serverListAdapter.groups.clear();
                        serverListAdapter.groups.addAll(latestGroups);
                        serverListAdapter.refreshState();
                        // Repeats the refresh every second while the list stays attached.
                        serverListAdapter.refreshHandler.postDelayed(this, 1000L);
                    }
                }
                return;
            case 17:
                ((StaggeredGridLayoutManager) obj).invalidateSpanAssignments();
                return;
            case 18:
                // Clicks the end icon, then ends its drawable transitions at once so no
                // pressed animation lingers.
                View view = ((TextInputLayout) obj).findViewById(com.google.android.material.R.id.text_input_end_icon);
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            case 19:
                ViewVisibilityPoller viewVisibilityPoller = (ViewVisibilityPoller) obj;
                View view2 = viewVisibilityPoller.view;
                AtomicBoolean atomicBoolean = viewVisibilityPoller.done;
                // Measures only while the poller is not done; closing it sets the flag and stops
                // the polling.
                if (!atomicBoolean.get()) {
                    Context context2 = view2.getContext();
                    Activity activity2 = context2 instanceof Activity ? (Activity) context2 : null;
                    // Counts as in focus only for an Activity context in the foreground whose
                    // window is visible and has focus.
                    boolean z2 = (activity2 == null || !ActivityChecks.isForeground(activity2) || view2.getWindowVisibility() != 0 || !view2.hasWindowFocus()) ? false : true;
                    i = 0;
                    // A hidden view or one with zero width or height keeps a share of 0.
                    if (view2.isShown() && view2.getWidth() > 0 && view2.getHeight() > 0) {
                        Rect rect = new Rect();
                        if (view2.getGlobalVisibleRect(rect)) {
                            // Products are taken as long so large views cannot overflow int; for
                            // example, a 100×50 visible part of a 100×100 view gives 5000 × 10000
                            // / 10000 = 5000.
                            long width = (long) rect.width() * rect.height();
                            long width2 = (long) view2.getWidth() * view2.getHeight();
                            if (width2 > 0L) {
                                // Visible share of the view, in units of 1/10000.
                                i = (int) RangesKt.coerceIn(width * 10000L / width2, 0L, 10000L);
                            }
                        }
                    }
                    // The tracker receives the current elapsed time, the supplied time, the share
                    // and the focus flag; a non-null event is passed to the callback and the
                    // poller closes, so the event fires once.
                    VisibilityEvent invoke = viewVisibilityPoller.tracker.evaluate(SystemClock.elapsedRealtime(), ((Number) viewVisibilityPoller.getTime.invoke()).longValue(), i, z2);
                    if (invoke != null) {
                        viewVisibilityPoller.callback.invoke(invoke);
                        viewVisibilityPoller.close();
                    }
                }
                // Polls every 100 ms until done.
                if (atomicBoolean.get()) {
                    return;
                }
                view2.postDelayed(this, 100L);
                return;
            case 20:
                Toolbar toolbar = (Toolbar) obj;
                // Dismisses the toolbar's open menus (overflow and action popups) when the toolbar
                // exists.
                if (toolbar != null) {
                    toolbar.dismissPopupMenus();
                    return;
                }
                return;
            case 21:
                V2RayVpnService v2RayVpnService = (V2RayVpnService) obj;
                // Watchdog that checks the tunnel every second while the service runs.
                if (v2RayVpnService.running) {
                    // When the tunnel is no longer running, the exit is logged and recorded to
                    // Crashlytics, the service stops and an event goes to callbacks, and no check
                    // is reposted.
                    if (!TProxyService.TProxyIsRunning()) {
                        IllegalStateException illegalStateException = new IllegalStateException("HEV tunnel exited");
                        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                        Object result;
                        // Reporting failures are captured in a FailedResult so they cannot escape
                        // run.
                        try {
                            illegalStateException.printStackTrace();
                            instance.log("HEV tunnel exited unexpectedly");
                            instance.recordException(illegalStateException);
                            result = Unit.INSTANCE;
                        } catch (Throwable th) {
                            result = new FailedResult(th);
                        }
                        // A failure while reporting is itself recorded once more.
                        Throwable exceptionOrNull = ResultWrapper.exceptionOrNull(result);
                        if (exceptionOrNull != null) {
                            FirebaseCrashlytics.getInstance().recordException(exceptionOrNull);
                        }
                        ((V2RayVpnService) this.target).stopFromControl();
                        ((V2RayVpnService) this.target).broadcastToCallbacks(new ServiceEvent((byte) 8));
                        return;
                    }
                    // The tunnel is still running, so the check is scheduled again one second
                    // later.
                    v2RayVpnService.mainHandler.postDelayed(this, 1000L);
                    return;
                }
                return;
            // Settles the helper to 0.
            case 22:
                ((SettleHelper) obj).settleTo(0);
                return;
            case 23:
                BlockingTask worker = (BlockingTask) obj;
                try {
                    // The result of doWork completes the future; any throwable, including errors,
                    // fails it instead.
                    worker.future.set(worker.doWork());
                    return;
                } catch (Throwable th2) {
                    worker.future.setException(th2);
                    return;
                }
            case 24:
                // The disconnect message names the client's runtime class.
                ServiceClient serviceClient = ((ClientHolder) ((ClientWrapper) obj).holder).client;
                String name = serviceClient.getClass().getName();
                ((ClientConnection) serviceClient).disconnect(name.concat(" disconnecting because it was signed out."));
                return;
            case 25:
                // Emits an ErrorEvent with code 4 and no further details.
                ErrorEvent errorEvent = new ErrorEvent(4, null, null);
                ((EventSource) this.target).events.emit(errorEvent);
                return;
            case 26:
                throw null;
            case 27:
                WakeLockHolder wakeLockHolder = (WakeLockHolder) obj;
                // Runs under the holder's lock so it cannot interleave with acquire or release
                // calls.
                synchronized (wakeLockHolder.lock) {
                    if (wakeLockHolder.isHeld()) {
                        // Logs only when the lock is still held at timeout, then releases it once.
                        Log.e("WakeLock", String.valueOf(wakeLockHolder.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLockHolder.release();
                        // A lock still held after one release has its reference count forced to 1
                        // and a new timeout scheduled, so the next timeout releases it fully.
                        if (wakeLockHolder.isHeld()) {
                            wakeLockHolder.referenceCount = 1;
                            wakeLockHolder.scheduleTimeout();
                        }
                    }
                }
                return;
            case 28:
                // Fails the pending call with a TIMEOUT IOException.
                IOException exceptionC = new IOException("TIMEOUT");
                // Logs only when this timeout won; if the source was already completed the attempt
                // is ignored.
                if (((TaskCompletionSource) obj).trySetException(exceptionC)) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            default:
                ads_mobile_sdk.od task = (ads_mobile_sdk.od) obj;
                PendingContinuation continuation = (PendingContinuation) task.a;
                // Resumes only while the continuation is suspended, and compareAndSet from false
                // to true on the flag makes sure it resumes at most once.
                if (continuation.isActive() && ((AtomicBoolean) task.b).compareAndSet(false, true)) {
                    continuation.resumeWith(Unit.INSTANCE);
                }
                return;
        }
    }
}
