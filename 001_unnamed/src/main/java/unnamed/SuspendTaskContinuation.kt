/*
 * Runs one of fourteen suspendable jobs as a hand-written state machine, picked by the `kind` byte
 * that is set at construction and never changes. `invoke` and `create` both build a fresh instance
 * that carries the same two arguments, and `invoke` then starts it with a successful `Unit`
 * result. `invokeSuspend` moves through the chosen job. Before each call that may suspend, it
 * stores the next resume point in `label` and, when a value must survive the pause, stashes it in
 * `firstArg`. When the callee suspends, it returns `COROUTINE_SUSPENDED`, and the next call to
 * `invokeSuspend` picks up at the stored `label` with the callee's result. The jobs cover
 * lifecycle-gated requests, session start and update, queue draining, ad-session event routing,
 * WebView teardown, latency markers and delayed local-storage snapshots.
 */
package unnamed

import ads_mobile_sdk.AdLog
import ads_mobile_sdk.AdSession
import ads_mobile_sdk.AdViewTracker
import ads_mobile_sdk.EventHandler
import ads_mobile_sdk.FailedResult
import ads_mobile_sdk.FetchedItem
import ads_mobile_sdk.FinishSessionAction
import ads_mobile_sdk.FlagReaders
import ads_mobile_sdk.FlagStore
import ads_mobile_sdk.ItemProcessor
import ads_mobile_sdk.LatencyMarker
import ads_mobile_sdk.LatencyRecorder
import ads_mobile_sdk.LocalStorageSnapshotter
import ads_mobile_sdk.LocalStorageWatcher
import ads_mobile_sdk.OmidWebViewSession
import ads_mobile_sdk.RefreshLoop
import ads_mobile_sdk.SandboxEngine
import ads_mobile_sdk.ScriptEngine
import ads_mobile_sdk.SessionFetcher
import ads_mobile_sdk.SessionGate
import ads_mobile_sdk.SuccessResult
import ads_mobile_sdk.UrlHandler
import ads_mobile_sdk.WebViewAdClient
import ads_mobile_sdk.WebViewEngine
import android.app.Activity
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import android.webkit.WebResourceRequest
import androidx.lifecycle.LifecycleDestroyedException
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Runs one of several suspend blocks selected by [kind]; [label] holds the point to resume at.
 */
class SuspendTaskContinuation : SuspendBlock, BinaryFunction {
    /**
     * Resume point inside the current job. It is 0 on a fresh instance and is set just before each
     * call that may suspend. A value with no matching branch makes `invokeSuspend` fail with the
     * "resume before invoke" check.
     */
    @JvmField
    var label: Byte = 0

    /**
     * Chooses the job that `create`, `invoke` and `invokeSuspend` run, from 0 to 12. Any other
     * value takes the last branch, which is the local-storage snapshot job.
     */
    @JvmField
    val kind: Byte

    /**
     * Holds the first argument, or in kinds 3, 5, 7, 8 and 11 a value saved across a suspension:
     * the pending action, the scope, the session, the processor or the tracker. It is set back to
     * null once that value is no longer needed.
     */
    @JvmField
    var firstArg: Any? = null

    /**
     * Second argument, fixed for the life of the instance and cast to the type that `kind`
     * expects.
     */
    @JvmField
    val secondArg: Any?

    constructor(firstArg: Any?, secondArg: Any?, completion: TaskContinuation?, kind: Byte) : super(2, completion) {
        // Used by jobs that need two inputs. Both arguments are stored as given and `label` starts
        // at 0.
        this.kind = kind
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    /**
     * Used by jobs with one input. `firstArg` stays null until the job or `create` fills it in.
     */
    constructor(secondArg: Any?, completion: TaskContinuation?, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.secondArg = secondArg
    }

    /**
     * Returns a new instance with the same arguments and the given `completion`, so every run
     * starts at `label` 0 and does not share state with this one. The casts fail at once if the
     * stored arguments do not match the types that `kind` requires.
     */
    override fun create(completion: TaskContinuation?, value: Any?): TaskContinuation {
        val secondArg = this.secondArg
        return when (kind.toInt()) {
            0 -> SuspendTaskContinuation(firstArg as Activity, secondArg as String, completion, 0)
            1 -> SuspendTaskContinuation(firstArg as SessionsStarter, secondArg as SessionSettings, completion, 1)
            2 -> SuspendTaskContinuation(firstArg as SessionManager, secondArg as SessionData, completion, 2)
            3 -> SuspendTaskContinuation(secondArg as QueueWorker, completion, 3)
            4 -> SuspendTaskContinuation(firstArg as AdSession, secondArg as SuspendCallback, completion, 4)
            5 -> {
                // Kind 5 keeps its scope, not a fixed argument, in `firstArg`, so the incoming
                // `value` is stored there after construction.
                val task = SuspendTaskContinuation(secondArg as RefreshLoop, completion, 5)
                task.firstArg = value
                task
            }
            6 -> SuspendTaskContinuation(firstArg as WebViewAdClient, secondArg as Uri, completion, 6)
            7 -> SuspendTaskContinuation(secondArg as OmidWebViewSession, completion, 7)
            8 -> SuspendTaskContinuation(secondArg as SessionFetcher, completion, 8)
            9 -> SuspendTaskContinuation(firstArg as AdSession, secondArg as EventPayload, completion, 9)
            10 -> SuspendTaskContinuation(firstArg as WebViewEngine, secondArg as SandboxEngine, completion, 10)
            11 -> SuspendTaskContinuation(secondArg as AdViewTracker, completion, 11)
            12 -> SuspendTaskContinuation(firstArg as WebViewAdClient, secondArg as WebResourceRequest, completion, 12)
            else -> SuspendTaskContinuation(firstArg as LocalStorageWatcher, secondArg as StorageTarget, completion, 13)
        }
    }

    /**
     * Entry point for launching the job: `o` is the scope and `o1` the completion. Each branch
     * builds a fresh instance and runs it straight away with a successful `Unit` result. Its
     * return is either the job's final value or `COROUTINE_SUSPENDED`.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val secondArg = this.secondArg
        // The job starts with a success result, so the first `getOrThrow` in `invokeSuspend`
        // passes.
        val unit = Result.success(UnitResult.INSTANCE)
        val scope = o as TaskScope?
        val completion = o1 as TaskContinuation?
        return when (kind.toInt()) {
            // Kinds 0 to 3 go through `create`. The others build the instance inline with the same
            // arguments, which gives the same result.
            0 -> (create(completion, scope) as SuspendTaskContinuation).invokeSuspend(unit)
            1 -> (create(completion, scope) as SuspendTaskContinuation).invokeSuspend(unit)
            2 -> (create(completion, scope) as SuspendTaskContinuation).invokeSuspend(unit)
            3 -> (create(completion, scope) as SuspendTaskContinuation).invokeSuspend(unit)
            4 -> SuspendTaskContinuation(
                firstArg as AdSession, secondArg as SuspendCallback, completion, 4
            ).invokeSuspend(unit)
            5 -> {
                // As in `create`, the scope passed to `invoke` becomes `firstArg` of the new kind
                // 5 instance.
                val task = SuspendTaskContinuation(secondArg as RefreshLoop, completion, 5)
                task.firstArg = scope
                task.invokeSuspend(unit)
            }
            6 -> SuspendTaskContinuation(
                firstArg as WebViewAdClient, secondArg as Uri, completion, 6
            ).invokeSuspend(unit)
            7 -> SuspendTaskContinuation(secondArg as OmidWebViewSession, completion, 7).invokeSuspend(unit)
            8 -> SuspendTaskContinuation(secondArg as SessionFetcher, completion, 8).invokeSuspend(unit)
            9 -> SuspendTaskContinuation(
                firstArg as AdSession, secondArg as EventPayload, completion, 9
            ).invokeSuspend(unit)
            10 -> SuspendTaskContinuation(
                firstArg as WebViewEngine, secondArg as SandboxEngine, completion, 10
            ).invokeSuspend(unit)
            11 -> SuspendTaskContinuation(secondArg as AdViewTracker, completion, 11).invokeSuspend(unit)
            12 -> SuspendTaskContinuation(
                firstArg as WebViewAdClient, secondArg as WebResourceRequest, completion, 12
            ).invokeSuspend(unit)
            else -> SuspendTaskContinuation(
                firstArg as LocalStorageWatcher, secondArg as StorageTarget, completion, 13
            ).invokeSuspend(unit)
        }
    }

    /**
     * Advances the job chosen by `kind` from its current `label`. Each branch first calls
     * `result.getOrThrow()`, so a failure passed in on resume is rethrown from the point where the
     * job was suspended. A branch returns the job's value, or `COROUTINE_SUSPENDED` after
     * recording the next `label`.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind.toInt()) {
            0 -> {
                val activity = firstArg as Activity
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                // Rethrows a failed resume before any state is examined, whatever the label.
                result.getOrThrow()
                val state = label.toInt()
                // The one-pass `do { } while (false)` lets `break@l1` skip ahead to the request
                // step once the lifecycle wait is done or not needed.
                l1@ do {
                    if (state != 0) {
                        if (state != 1) {
                            if (state != 2) {
                                // State 3 means the request has finished. The job's answer is
                                // whether its outcome is a `SuccessOutcome`.
                                if (state == 3) {
                                    val outcome = result.getOrThrow()
                                    return outcome is SuccessOutcome
                                }
                                Checks.fail("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                            // State 2 resumes after the lifecycle wait, so it goes straight to
                            // starting the request.
                            break@l1
                        }
                    } else {
                        // Stage 1 waits for initialisation. If that completes without suspending,
                        // execution falls through to the lifecycle check.
                        label = 1
                        if (InitWaiter.INSTANCE.waitForInit(activity, this) === suspended) return suspended
                    }
                    val holder: LifecycleHolder? = if (activity is LifecycleHolder) activity else null
                    // An activity that does not expose a lifecycle gives `false` and never starts
                    // the request.
                    if (holder == null) return false
                    val lifecycle = holder.lifecycle()
                    val target = LifecycleStage.RESUMED
                    // Guard that the target stage is at least CREATED. With RESUMED as the target
                    // it passes.
                    if (target.compareTo(LifecycleStage.CREATED) < 0) {
                        ArgumentChecks.fail("target state must be CREATED or greater, found ", target)
                        return null
                    }
                    val dispatcher = DispatcherHolder.current.dispatcher
                    val dispatchNeeded = dispatcher.needsDispatch(context)
                    // When no dispatch is needed, the current stage is checked on the spot. A
                    // DESTROYED lifecycle throws, and one already at RESUMED or later skips the
                    // wait.
                    if (!dispatchNeeded) {
                        val current = lifecycle.currentStage
                        if (current == LifecycleStage.DESTROYED) {
                            throw LifecycleDestroyedException()
                        }
                        if (current.compareTo(target) >= 0) break@l1
                    }
                    val block = StateBlock(1)
                    // Otherwise the job suspends until the lifecycle reaches RESUMED and resumes
                    // in state 2.
                    label = 2
                    if (LifecycleAwait.suspendWithState(lifecycle, dispatchNeeded, dispatcher, block, this) === suspended) {
                        return suspended
                    }
                } while (false)
                val url = secondArg as String
                // The URL is checked before the request starts in state 3. If the request finishes
                // without suspending, the boolean comes back directly.
                ValueChecks.check(url)
                label = 3
                val outcome = RequestRunner.start(url, null, null, this, 14)
                if (outcome !== suspended) return outcome is SuccessOutcome
                return suspended
            }

            1 -> {
                val starter = firstArg as SessionsStarter
                // The settings are read before any suspension, so they are the same object in
                // every state of this job.
                val settings = starter.settings
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label.toInt()
                l2@ do {
                    val subscribers: Any?
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 2) {
                                result.getOrThrow()
                                break@l2
                            }
                            Checks.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // State 1 resumes with the subscriber map produced by the suspended load.
                        subscribers = result.getOrThrow()
                    } else {
                        result.getOrThrow()
                        val registry = SubscriberRegistry.INSTANCE
                        label = 1
                        // Stage 1 loads the subscribers, which may suspend and come back in state
                        // 1 with the map as the result.
                        subscribers = registry.loadSubscribers(this)
                        if (subscribers === suspended) return suspended
                    }
                    val iterable: Iterable<*> = (subscribers as Map<*, *>).values
                    // An empty map logs and ends the job without updating settings or registering
                    // a callback.
                    if (iterable is Collection<*> && iterable.isEmpty()) {
                        Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
                        return UnitResult.INSTANCE
                    }
                    val iterator = iterable.iterator()
                    // Scans until the first subscriber whose delegate is enabled. If none is
                    // enabled, it logs the same message and returns without going further.
                    do {
                        if (!iterator.hasNext()) {
                            Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
                            return UnitResult.INSTANCE
                        }
                    } while (!(iterator.next() as Subscriber).delegate.isEnabled())
                    label = 2
                    // Stage 2 refreshes the settings. Either way the code below then reads the
                    // refreshed sources.
                    if (settings.update(this) === suspended) return suspended
                } while (false)
                // Enabled by default. A non-null primary value wins; otherwise a non-null
                // secondary value is used. For example, primary null and secondary false gives
                // false, so only the "disabled" log runs.
                var enabled = true
                val primary = settings.primarySource.enabled()
                if (primary != null) {
                    enabled = primary
                } else {
                    val secondary = settings.secondarySource.enabled()
                    if (secondary != null) {
                        enabled = secondary
                    }
                }
                if (!enabled) {
                    Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
                } else {
                    val app = starter.app
                    val callback = LifecycleCallback(24)
                    // The app is checked for being active before the lifecycle callback is added
                    // to its listeners.
                    app.ensureActive()
                    app.listeners.add(callback)
                }
                return UnitResult.INSTANCE
            }

            2 -> {
                val data = secondArg as SessionData
                val manager = firstArg as SessionManager
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label.toInt()
                l3@ do {
                    // Holds the failure from the data-store update, whether it was thrown at once
                    // in state 0 or delivered on resume in state 1.
                    val error: Exception
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 2) {
                                result.getOrThrow()
                                break@l3
                            }
                            Checks.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // State 1 resumes after the update. Success skips to the end, while a
                        // failure joins the fallback path below.
                        try {
                            result.getOrThrow()
                            break@l3
                        } catch (e1: Exception) {
                            error = e1
                        }
                    } else {
                        result.getOrThrow()
                        try {
                            // Stage 1 applies `SessionUpdateBlock` to the data store. A successful
                            // update, immediate or resumed, ends the job with `Unit`.
                            val store = manager.dataStore
                            val update = SessionUpdateBlock(manager, null, 1)
                            label = 1
                            if (store.update(update, this) === suspended) return suspended
                            break@l3
                        } catch (e1: Exception) {
                            error = e1
                        }
                    }
                    // Only reached when the update failed. The failure is logged and not rethrown.
                    Log.d("FirebaseSessions", "App foregrounded, failed to update data. Message: " + error.message)
                    // When `shouldRegenerate` approves the stale `data`, a new session is
                    // generated locally. That session becomes `sessionData`, its write is launched
                    // on the store's own scope without waiting for it, and listeners are told with
                    // the FALLBACK reason in state 2.
                    if (manager.shouldRegenerate(data)) {
                        val details = manager.sessionGenerator.generate(data.details)
                        manager.sessionData = SessionData.copyDefault(data, details, null, null, 4)
                        val store = manager.sessionStore
                        Launcher.launchDefault(
                            Scopes.scopeOf(store.context), null, null, SessionWriteBlock(store, details, null), 3
                        )
                        val sessionId = details.sessionId
                        val reason = SessionChangeReason.FALLBACK
                        label = 2
                        if (manager.notifySessionChanged(sessionId, reason, this) === suspended) return suspended
                    }
                } while (false)
                return UnitResult.INSTANCE
            }

            3 -> {
                val worker = secondArg as QueueWorker
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label.toInt()
                // States: 0 starts, 1 resumes with a received item, 2 resumes after the action ran
                // on an item.
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            Checks.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        result.getOrThrow()
                    } else {
                        // State 1 takes back the action saved before `receive` suspended and
                        // clears `firstArg`, so the item is handled without keeping the action
                        // referenced.
                        val action: BinaryFunction = firstArg as ActionBlock
                        val value = result.getOrThrow()
                        firstArg = null
                        label = 2
                        if (action.invoke(value, this) === suspended) return suspended
                    }
                    // After each handled item the pending count goes down by one. Reaching zero
                    // ends the drain.
                    if ((worker.counter as PendingCount).count.decrementAndGet() == 0) {
                        return UnitResult.INSTANCE
                    }
                } else {
                    result.getOrThrow()
                    // Precondition: the drain only starts while the pending count is above zero;
                    // otherwise the check fails.
                    if ((worker.counter as PendingCount).count.get() <= 0) {
                        Checks.fail("Check failed.")
                        return null
                    }
                }
                // Each pass checks that the worker's scope is still active, receives one item,
                // runs the action on it, then decrements the count. For example, a count of 2
                // gives two passes: 2 to 1 continues, 1 to 0 returns `Unit`.
                do {
                    ContextChecks.ensureActive((worker.scope as TaskScope).scopeContext())
                    val action: BinaryFunction = worker.action as ActionBlock
                    val channel = worker.channel as TaskChannel
                    // The action is saved before `receive`, because after a suspension state 1
                    // runs in a new call and has only `firstArg` to recover it.
                    firstArg = action
                    label = 1
                    val received = channel.receive(this)
                    if (received === suspended) return suspended
                    firstArg = null
                    label = 2
                    if (action.invoke(received, this) === suspended) return suspended
                } while ((worker.counter as PendingCount).count.decrementAndGet() != 0)
                return UnitResult.INSTANCE
            }

            4 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label.toInt()
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            result.getOrThrow()
                            return UnitResult.INSTANCE
                        }
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Stage 1 waits for the session's primary job. The callback in stage 2
                    // therefore never runs before that job completes.
                    val job = (firstArg as AdSession).primaryJob
                    label = 1
                    if (job.await(this) === suspended) return suspended
                }
                val callback = secondArg as SuspendCallback
                label = 2
                // The job's result is `Unit` whether the callback finishes directly or later
                // through state 2.
                if (callback.invoke(this) !== suspended) return UnitResult.INSTANCE
                return suspended
            }

            5 -> {
                val loop = secondArg as RefreshLoop
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label.toInt()
                // The scope is kept in `firstArg` across every suspension, because each resume is
                // a new call with no locals.
                val scope: TaskScope?
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            Checks.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        scope = firstArg as TaskScope?
                        result.getOrThrow()
                    } else {
                        // State 1 resumes after a select round, saves the scope again and waits
                        // for the loop's next tick in state 2.
                        scope = firstArg as TaskScope?
                        result.getOrThrow()
                        firstArg = scope
                        label = 2
                        if (loop.awaitNext(this) === suspended) return suspended
                    }
                } else {
                    // State 0 takes the scope that `create` or `invoke` stored in `firstArg`.
                    result.getOrThrow()
                    scope = firstArg as TaskScope?
                }
                // Runs rounds until the scope is no longer active; that inactive check is the only
                // path that returns `Unit`. Every other exit returns `COROUTINE_SUSPENDED`,
                // leaving the job to resume in state 1 or 2.
                do {
                    if (!Scopes.isActive(scope)) return UnitResult.INSTANCE
                    val omidSessionTask = OmidSessionTask(context)
                    // Each round races a timeout, whose duration comes from the loop, against a
                    // receive on the first channel of the source's pair. The second channel is
                    // passed along as that clause's handler.
                    TimeoutClauses.onTimeout(omidSessionTask, loop.timeout().e(), TimeoutBlock(1, null, 0))
                    val channels = loop.source.channels()
                    val block = SelectBlock(2, null, 3)
                    omidSessionTask.register(
                        ClauseEntry(
                            omidSessionTask,
                            channels.first as TaskChannel,
                            ReceiveRegistrar.INSTANCE,
                            ReceiveProcessor.INSTANCE,
                            null,
                            block,
                            channels.second as ChannelHandler
                        ),
                        false
                    )
                    // State 1 resumes after the select completes. The scope is saved first so it
                    // can be restored on resume.
                    firstArg = scope
                    label = 1
                    // A clause already stored in the task's state lets it finish without the slow path.
                    val awaited = if (UnsafeAccess.UNSAFE.getObjectVolatile(omidSessionTask, OmidSessionTask.STATE_OFFSET) is ClauseEntry) {
                        omidSessionTask.awaitFast(this)
                    } else {
                        omidSessionTask.awaitSlow(this)
                    }
                    if (awaited === suspended) break
                    // After the select, the job waits for the loop's next tick in state 2. If that
                    // tick does not suspend, the next round starts straight away.
                    firstArg = scope
                    label = 2
                } while (loop.awaitNext(this) !== suspended)
                return suspended
            }

            6 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label.toInt()
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            result.getOrThrow()
                            return UnitResult.INSTANCE
                        }
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val handler = (firstArg as WebViewAdClient).urlHandler
                    if (handler != null) {
                        val url = (secondArg as Uri).toString()
                        label = 1
                        if (UrlHandler.handle(handler, url, this) === suspended) return suspended
                    }
                }
                val client = firstArg as WebViewAdClient
                val task = client.pendingTask.getValue(client, WebViewAdClient.properties[4]) as PendingTask?
                if (task != null) {
                    label = 2
                    if (task.run(this) === suspended) return suspended
                }
                return UnitResult.INSTANCE
            }

            7 -> {
                // `session` is a `var` because state 3 must reload it from `firstArg` after the
                // delay.
                var session = secondArg as OmidWebViewSession
                val gate = session.gate
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label.toInt()
                l5@ do {
                    val pending: Any?
                    if (state != 0) {
                        if (state != 1) {
                            if (state != 2) {
                                if (state == 3) {
                                    session = firstArg as OmidWebViewSession
                                    result.getOrThrow()
                                    break@l5
                                }
                                // States 2, 4 and 5 are final waits. Resuming in any of them just
                                // checks the result and returns `Unit`.
                                if (state != 4 && state != 5) {
                                    Checks.fail("call to 'resume' before 'invoke' with coroutine")
                                    return null
                                }
                            }
                            result.getOrThrow()
                            return UnitResult.INSTANCE
                        }
                        pending = result.getOrThrow()
                    } else {
                        result.getOrThrow()
                        label = 1
                        // Stage 1 asks the gate whether it is pending. State 1 resumes with that
                        // boolean as the result.
                        pending = SessionGate.isPending(gate, this)
                        if (pending === suspended) return suspended
                    }
                    // While the gate is pending, the session is submitted as a request and the job
                    // ends after that (state 2). No teardown happens on this path.
                    if (pending as Boolean) {
                        val request = SessionRequest(session)
                        label = 2
                        if (SessionGate.submit(gate, request, this) === suspended) return suspended
                        return UnitResult.INSTANCE
                    }
                    val omidSession = session.omidSession
                    // With no active session, only the tracker is completed, in state 5, and the
                    // delay is skipped.
                    if (omidSession == null) {
                        val tracker = session.tracking.tracker
                        label = 5
                        if (tracker.complete(this) === suspended) return suspended
                        return UnitResult.INSTANCE
                    }
                    val runner = session.omidRunner
                    val reporter = runner.errorReporter
                    val finishAction = FinishSessionAction(omidSession, 0)
                    // A failure while finishing the session is reported under "FinishOmidSession"
                    // and not rethrown, so clearing the session, the delay and tracker completion
                    // still go ahead.
                    try {
                        finishAction.invoke()
                    } catch (e1: Exception) {
                        reporter.report("FinishOmidSession", e1)
                    }
                    session.omidSession = null
                    val flags: FlagSource = session.flags as FlagStore
                    // The delay before completion comes from the flag
                    // "gads:omid:destroy_webview_delay" and falls back to two seconds.
                    val delay = flags.getFlag(
                        "gads:omid:destroy_webview_delay",
                        2.toDuration(DurationUnit.SECONDS),
                        FlagReaders.omidDestroyDelay
                    ) as Duration
                    // The session is kept in `firstArg` across the delay so state 3 can reach its
                    // tracker.
                    firstArg = session
                    label = 3
                    if (Delays.delayFor(delay, this) === suspended) return suspended
                } while (false)
                val tracker = session.tracking.tracker
                // The session is no longer needed, so `firstArg` is cleared before the final
                // suspension in state 4.
                firstArg = null
                label = 4
                if (tracker.complete(this) !== suspended) return UnitResult.INSTANCE
                return suspended
            }

            8 -> {
                // Starts as the suspension marker so it can be compared with what the callees
                // return. On the normal paths it is then replaced by the failure or the processed
                // value.
                var returned: Any? = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label.toInt()
                val processor: ItemProcessor
                val fetched: Any?
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            // State 2 resumes with the processor's output, which becomes the job's
                            // result.
                            return result.getOrThrow()
                        }
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    processor = firstArg as ItemProcessor
                    fetched = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val fetcher = secondArg as SessionFetcher
                    processor = fetcher.processor
                    val source = fetcher.source
                    // The processor is saved before the fetch because state 1 recovers it from
                    // `firstArg`.
                    firstArg = processor
                    label = 1
                    fetched = source.fetch(this)
                    if (fetched === returned) return returned
                }
                val outcome = fetched as FetchResult
                // A `FailedResult` is returned unchanged and the processor never runs. A success
                // has its `FetchedItem` handed to the processor, whose output becomes the result.
                if (outcome is FailedResult) {
                    returned = outcome
                } else {
                    val item = (outcome as SuccessResult).value as FetchedItem
                    firstArg = null
                    label = 2
                    val processed = processor.process(item, this)
                    if (processed !== returned) {
                        returned = processed
                    }
                }
                return returned
            }

            9 -> {
                val adSession = firstArg as AdSession
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label.toInt()
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            result.getOrThrow()
                            return UnitResult.INSTANCE
                        }
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Stage 1 waits for the session's secondary job. The event is only handled
                    // after that job completes.
                    val job = adSession.secondaryJob
                    label = 1
                    if (job.await(this) === suspended) return suspended
                }
                val handler = adSession.eventHandler
                // Usage is marked right before the payload goes to the session's event handler in
                // state 2.
                adSession.usage.mark()
                val payload = secondArg as EventPayload
                label = 2
                if (EventHandler.handle(handler, payload, this) !== suspended) return UnitResult.INSTANCE
                return suspended
            }

            10 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label.toInt()
                l6@ do {
                    // Each stage keeps its own error. A warm-up failure is logged and then
                    // shutdown is still tried. A shutdown failure is logged too, and the job
                    // always ends with `Unit`.
                    lateinit var shutDownError: Exception
                    l7@ do {
                        l8@ do {
                            lateinit var warmUpError: Exception
                            if (state != 0) {
                                if (state != 1) {
                                    // State 2 resumes after shutdown: success finishes, and a
                                    // failure goes to the shutdown log.
                                    if (state == 2) {
                                        try {
                                            result.getOrThrow()
                                            break@l6
                                        } catch (e2: Exception) {
                                            shutDownError = e2
                                            break@l7
                                        }
                                    }
                                    Checks.fail("call to 'resume' before 'invoke' with coroutine")
                                    return null
                                }
                                // State 1 resumes after warm-up: success moves on to shutdown, and
                                // a failure is logged first.
                                try {
                                    result.getOrThrow()
                                    break@l8
                                } catch (e2: Exception) {
                                    warmUpError = e2
                                }
                            } else {
                                result.getOrThrow()
                                try {
                                    // Stage 1 warms up the WebView engine. Exceptions thrown at
                                    // once and those delivered on resume end up in the same catch.
                                    val engine: ScriptEngine = firstArg as WebViewEngine
                                    label = 1
                                    if (engine.warmUp(this) === suspended) return suspended
                                    break@l8
                                } catch (e2: Exception) {
                                    warmUpError = e2
                                }
                            }
                            AdLog.error(
                                "Failed to warm up the WebView engine after falling back from JavaScriptSandbox engine.",
                                warmUpError
                            )
                        } while (false)
                        try {
                            // Stage 2 shuts down the sandbox engine, whether the warm-up succeeded
                            // or not.
                            val sandbox = secondArg as SandboxEngine
                            label = 2
                            if (SandboxEngine.shutDown(sandbox, this) === suspended) return suspended
                            break@l6
                        } catch (e2: Exception) {
                            shutDownError = e2
                        }
                    } while (false)
                    AdLog.error("Failed to shut down the JavaScriptSandbox engine.", shutDownError)
                } while (false)
                return UnitResult.INSTANCE
            }

            11 -> {
                val unit = UnitResult.INSTANCE
                // `tracker` is a `var` because state 2 reloads it from `firstArg` after `begin`
                // resumes.
                var tracker = secondArg as AdViewTracker
                val recorder = tracker.latencyRecorder
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label.toInt()
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            // State 2 resumes with the new load marker, stores it on the tracker
                            // and ends the job.
                            tracker = firstArg as AdViewTracker
                            val loaded = result.getOrThrow()
                            tracker.loadMarker = loaded as LatencyMarker
                            return unit
                        }
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val startMarker = tracker.startMarker
                    // With a start marker, the first stage records latency under "awfllc" against
                    // that marker's id. The end time is the current `elapsedRealtime`, in
                    // milliseconds.
                    if (startMarker != null) {
                        label = 1
                        val recorded = recorder.record(
                            "awfllc",
                            startMarker.id,
                            SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS),
                            this
                        )
                        if ((if (recorded !== suspended) unit else recorded) === suspended) return suspended
                    }
                }
                var marker = tracker.loadMarker
                // A load marker is only started when the tracker has none. An existing marker is
                // kept, so repeated runs do not restart the measurement.
                if (marker == null) {
                    // The tracker is saved before `begin` can suspend, so state 2 can store the
                    // marker on it.
                    firstArg = tracker
                    label = 2
                    val loaded = LatencyRecorder.begin(recorder, "native:view_load", this)
                    if (loaded === suspended) return suspended
                    marker = loaded as LatencyMarker
                }
                tracker.loadMarker = marker
                return unit
            }

            12 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label.toInt()
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            result.getOrThrow()
                            return UnitResult.INSTANCE
                        }
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Same flow as the Uri job, but the URL comes from the request. The handler
                    // runs first if one is set, and the client's pending task second.
                    val handler = (firstArg as WebViewAdClient).urlHandler
                    if (handler != null) {
                        val url = (secondArg as WebResourceRequest).url.toString()
                        label = 1
                        if (UrlHandler.handle(handler, url, this) === suspended) return suspended
                    }
                }
                val client = firstArg as WebViewAdClient
                // The pending task is read after the handler finishes, so any change the handler
                // made is seen. When there is no task, the job just returns `Unit`.
                val task = client.pendingTask.getValue(client, WebViewAdClient.properties[4]) as PendingTask?
                if (task != null) {
                    label = 2
                    if (task.run(this) === suspended) return suspended
                }
                return UnitResult.INSTANCE
            }

            else -> {
                val watcher = firstArg as LocalStorageWatcher
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label.toInt()
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            result.getOrThrow()
                            return UnitResult.INSTANCE
                        }
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val flags: FlagSource = watcher.config.flags
                    // The wait comes from "gads:h5_local_storage_snapshot_delay_sec" and falls
                    // back to 60 seconds. The snapshot is only taken after that delay.
                    val delay = flags.getFlag(
                        "gads:h5_local_storage_snapshot_delay_sec",
                        60.toDuration(DurationUnit.SECONDS),
                        FlagReaders.localStorageSnapshotDelay
                    ) as Duration
                    label = 1
                    if (Delays.delayFor(delay, this) === suspended) return suspended
                }
                // State 1 resumes after the delay. The snapshot of `target` is then taken from the
                // watcher's storage in state 2.
                val snapshotter = watcher.storage
                val target = secondArg as StorageTarget
                label = 2
                if (LocalStorageSnapshotter.takeSnapshot(snapshotter, target, this) !== suspended) {
                    return UnitResult.INSTANCE
                }
                return suspended
            }
        }
    }
}
