/*
 * Implements eight coroutine bodies in one suspend-lambda class and picks one by componentCount.
 * Kind 0 acts on a share command for a flow and a state sink, and kind 1 loads a native ad and
 * shows it in a container. Kind 2 runs a scheduled job and releases its token, kind 3 dispatches
 * an ad event and then calls onPause, and kind 4 resumes a pending continuation. Kind 6 passes a
 * name, data and id to a delegate, while kinds 5 and 7 call listener callbacks. The slots subject,
 * partner, payload and extra hold each kind's arguments. invoke asks create for a fresh copy bound
 * to the completion and runs that copy's invokeSuspend as a state machine. started is false on
 * first entry and true when the body resumes after a suspension, and any value needed after
 * resumption is stored in a slot before suspending.
 */
package unnamed

import android.app.Activity
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import com.selvirio.vpn.R
import java.util.UUID
import java.util.concurrent.CancellationException

class AdPresentationCoroutine : SuspendBlock, TwoArgFunction {
    @JvmField var started: Boolean = false
    /**
     * Fixed at construction; any value other than 0 to 6 selects the final branch of create,
     * invoke and invokeSuspend.
     */
    @JvmField val componentCount: Byte
    /**
     * What each slot means depends on the kind; for kind 1, partner starts empty and later holds
     * the container so a resumed run can find it.
     */
    @JvmField var partner: Any? = null
    /**
     * The only slot never reassigned, so it holds inputs that every run of the body needs.
     */
    @JvmField val payload: Any?
    @JvmField var extra: Any? = null
    @JvmField var subject: Any? = null

    /**
     * Generic form used by kinds 2, 3 and 6, which pass their kind explicitly.
     */
    constructor(
        subject: Any?,
        partner: Any?,
        payload: Any?,
        extra: Any?,
        completion: ContinuationLink?,
        kind: Byte,
    ) : super(2, completion) {
        componentCount = kind
        this.subject = subject
        this.partner = partner
        this.payload = payload
        this.extra = extra
    }

    /**
     * Kind 1; subject is filled in later by create with the coroutine scope.
     */
    constructor(presenter: NativeAdPresenter?, activity: Activity?, completion: ContinuationLink?) : super(2, completion) {
        componentCount = 1
        payload = presenter
        extra = activity
    }

    /**
     * Kind 0; subject later receives the share command from create.
     */
    constructor(flow: FlowSource?, state: StateSink?, initial: Float?, completion: ContinuationLink?) : super(2, completion) {
        componentCount = 0
        partner = flow
        payload = state
        extra = initial
    }

    /**
     * Listener form shared by kinds 5 and 7, with the listener name in subject.
     */
    constructor(
        listenerName: String?,
        listener: AdListener?,
        completion: ContinuationLink?,
        first: Any?,
        second: Any?,
        kind: Byte,
    ) : super(2, completion) {
        componentCount = kind
        subject = listenerName
        partner = listener
        payload = first
        extra = second
    }

    /**
     * Kind 4; extra stays null until the body stores the pending resume there.
     */
    constructor(
        completion: ContinuationLink?,
        pending: PendingResume?,
        gate: ads_mobile_sdk.eg?,
        keys: Set<*>?,
    ) : super(2, completion) {
        componentCount = 4
        subject = pending
        partner = gate
        payload = keys
    }

    /**
     * Each invocation gets a fresh instance, so started and the slots are never shared between
     * runs. Only kinds 0 and 1 keep the incoming value, in subject; the other kinds drop it
     * because their subject already holds an argument.
     */
    override fun create(completion: ContinuationLink, value: Any?): ContinuationLink {
        val kind = componentCount
        val payload = this.payload
        when (kind.toInt()) {
            0 -> {
                val copy = AdPresentationCoroutine(partner as FlowSource?, payload as StateSink?, extra as Float?, completion)
                copy.subject = value
                return copy
            }
            1 -> {
                val copy = AdPresentationCoroutine(payload as NativeAdPresenter?, extra as Activity?, completion)
                copy.subject = value
                return copy
            }
            2 -> return AdPresentationCoroutine(
                subject as ValueRef?,
                partner as ScheduledJob?,
                payload as TaskOwner?,
                extra as TaskToken?,
                completion,
                2.toByte(),
            )
            3 -> return AdPresentationCoroutine(
                subject as ads_mobile_sdk.lr?,
                partner as ads_mobile_sdk.t61?,
                payload as ScopeProvider?,
                extra as ads_mobile_sdk.d61?,
                completion,
                3.toByte(),
            )
            4 -> return AdPresentationCoroutine(
                completion,
                subject as PendingResume?,
                partner as ads_mobile_sdk.eg?,
                payload as Set<*>?,
            )
            5 -> return AdPresentationCoroutine(
                subject as String?,
                partner as AdListener?,
                completion,
                payload as String?,
                extra as String?,
                5.toByte(),
            )
            6 -> return AdPresentationCoroutine(
                subject as ads_mobile_sdk.fo1?,
                partner as String?,
                payload as String?,
                extra as UUID?,
                completion,
                6.toByte(),
            )
            else -> return AdPresentationCoroutine(
                subject as String?,
                partner as AdListener?,
                completion,
                payload as ads_mobile_sdk.m21?,
                extra as LoadErrorInfo?,
                7.toByte(),
            )
        }
    }

    /**
     * Every branch casts the argument, builds a copy and runs it with UnitResult, so a value of
     * the wrong type fails the cast before any work starts. The result is either the body's return
     * value or the suspension marker.
     */
    override fun invoke(value: Any?, continuation: Any?): Any? {
        val kind = componentCount
        val unit = UnitResult
        when (kind.toInt()) {
            0 -> {
                val command = value as ShareCommand?
                return (create(continuation as ContinuationLink, command) as AdPresentationCoroutine).invokeSuspend(unit)
            }
            1 -> {
                val scope = value as ScopeHandle?
                return (create(continuation as ContinuationLink, scope) as AdPresentationCoroutine).invokeSuspend(unit)
            }
            2 -> {
                val scope = value as ScopeHandle?
                return (create(continuation as ContinuationLink, scope) as AdPresentationCoroutine).invokeSuspend(unit)
            }
            3 -> {
                val scope = value as ScopeHandle?
                return (create(continuation as ContinuationLink, scope) as AdPresentationCoroutine).invokeSuspend(unit)
            }
            4 -> {
                val scope = value as ScopeHandle?
                return (create(continuation as ContinuationLink, scope) as AdPresentationCoroutine).invokeSuspend(unit)
            }
            5 -> {
                val scope = value as ScopeHandle?
                return (create(continuation as ContinuationLink, scope) as AdPresentationCoroutine).invokeSuspend(unit)
            }
            6 -> {
                val scope = value as ScopeHandle?
                return (create(continuation as ContinuationLink, scope) as AdPresentationCoroutine).invokeSuspend(unit)
            }
            else -> {
                val scope = value as ScopeHandle?
                return (create(continuation as ContinuationLink, scope) as AdPresentationCoroutine).invokeSuspend(unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val kind = componentCount
        // Default return for a finished body; it is replaced by the suspension marker when a
        // nested call suspends.
        var done: Any? = UnitResult
        val payload = this.payload
        val suspended: Any? = CoroutineMarker.COROUTINE_SUSPENDED
        var failed: AdLoadFailed? = null
        // On resumption this holds the value the suspended call produced.
        var received = result
        when (kind.toInt()) {
            0 -> {
                val state = payload as StateSink
                val command = subject as ShareCommand?
                val resumed = started
                if (resumed) {
                    if (resumed) {
                        return done
                    }
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                } else {
                    // Ordinal 0 collects the flow into the state sink, ordinal 1 does nothing,
                    // ordinal 2 pushes the initial value into the sink, and any other ordinal goes
                    // to BranchErrors.noMatch.
                    val ordinal = command!!.ordinal
                    if (ordinal == 0) {
                        val flow = partner as FlowSource
                        // The command is dropped before suspending so it is not retained while
                        // collection runs.
                        subject = null
                        started = true
                        if (flow.collect(state, this) === suspended) {
                            done = suspended
                        }
                        return done
                    }
                    if (ordinal == 1) {
                        return done
                    }
                    if (ordinal == 2) {
                        val initial = extra as Float?
                        if (initial !== FlowSymbols.NO_VALUE) {
                            state.update(initial)
                            return done
                        }
                        UnsupportedOps.raise("MutableStateFlow.resetReplayCache is not supported")
                    } else {
                        BranchErrors.noMatch()
                    }
                }
                // Reached only when a failure helper returns instead of throwing.
                return null
            }
            1 -> {
                val activity = extra as Activity
                val presenter = payload as NativeAdPresenter
                val scope = subject as ScopeHandle?
                val resumed = started
                val cancelled = PresentationCancelled
                val onPresented: Callback = try {
                    val container: FrameLayout
                    if (resumed) {
                        if (!resumed) {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        container = partner as FrameLayout
                    } else {
                        // Without a container nothing is loaded, and presenting is left unchanged.
                        container = presenter.container ?: return done
                        // Prefer the container's width, then the root view's, then the screen's.
                        val widthPixels = container.width.takeIf { it > 0 }
                            ?: container.rootView.width.takeIf { it > 0 }
                            ?: activity.resources.displayMetrics.widthPixels
                        // Example: 1080 pixels at density 2.75 gives 392.7, which is truncated to
                        // 392 dp.
                        val widthDp = (widthPixels / activity.resources.displayMetrics.density).toInt()
                        // A width that truncates to 0 dp, such as 2 pixels at density 3, is raised
                        // to 1.
                        val clampedWidth = if (widthDp < 1) 1 else widthDp
                        presenter.presenting = true
                        val timeout = presenter.settings.timeoutMillis
                        val task = NativeAdLoadTask(presenter, clampedWidth, null, 0.toByte())
                        // The scope and container go into slots before the suspending call, so the
                        // resumed run reads the container back from partner.
                        subject = scope
                        partner = container
                        started = true
                        // Loads with the presenter's timeout; a null outcome is later reported as
                        // a timeout error.
                        val outcome = Timeouts.runWithTimeout(timeout, task, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                        received = outcome
                    }
                    val loadResult = received as AdLoadResult?
                    if (presenter.stateHolder.flow.value == PresentationState.Finished) {
                        return done
                    }
                    if (loadResult !is AdLoaded || loadResult.nativeAd.info.format != AdFormat.Native) {
                        if (loadResult is AdLoadFailed) {
                            failed = loadResult
                        }
                        // Error priority: the failure's own error first, then a timeout error for
                        // a null result, then an unavailable error for any other non-native
                        // result.
                        var error: AdError? = failed?.error
                        if (error == null) {
                            error = if (loadResult == null) {
                                TimeoutAdError("native_presentation_timeout")
                            } else {
                                PresentationAdError("native_presentation_unavailable")
                            }
                        }
                        presenter.finish(PresentationFailed(error))
                        return done
                    }
                    // Checked after loading because the activity may have become unusable during
                    // the wait.
                    if (!ActivityChecks.isUsable(activity)) {
                        presenter.finish(cancelled)
                        return done
                    }
                    val view: View? = loadResult.nativeAd.createView(activity, presenter.adContext)
                    // Android refuses to add a view that already has a parent, so such a view is
                    // reported as in use.
                    if (view == null || view.parent != null) {
                        presenter.finish(PresentationFailed(PresentationAdError("native_presentation_in_use")))
                        return done
                    }
                    val layout = LinearLayout(activity)
                    layout.orientation = LinearLayout.VERTICAL
                    presenter.contentLayout = layout
                    // The close button starts disabled, and its clicks go to ClickAction with kind
                    // 4.
                    val button = Button(activity)
                    button.contentDescription = button.context.getString(R.string.bazarcheh_ads_close)
                    button.isEnabled = false
                    button.setOnClickListener(ClickAction(presenter, 4.toByte()))
                    layout.addView(
                        button,
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        ),
                    )
                    presenter.closeButton = button
                    val scroller = ScrollView(activity)
                    scroller.addView(view)
                    // A height of 0 with weight 1 lets the scroller take all the space below the
                    // button.
                    layout.addView(scroller, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f))
                    // The container's earlier visibility is kept on the presenter before the
                    // container is forced visible.
                    presenter.savedVisibility = container.visibility
                    container.visibility = View.VISIBLE
                    container.addView(
                        layout,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
                    )
                    // The state becomes Presented only after the views are attached.
                    presenter.stateFlow.updateState(null, PresentationState.Presented)
                    // elapsedRealtime is monotonic, so this timestamp is not affected by
                    // wall-clock changes.
                    presenter.presentedAt = SystemClock.elapsedRealtime()
                    presenter.handler.post(presenter.tickRunnable)
                    // The callback is cleared before it runs, so this path cannot run it twice.
                    val callback = presenter.onPresented
                    presenter.onPresented = null
                    callback ?: return done
                } catch (e: CancellationException) {
                    presenter.finish(cancelled)
                    return done
                } catch (e: Exception) {
                    presenter.finish(PresentationFailed(PresentationAdError("native_presentation_failed")))
                    return done
                }
                // Errors thrown by the callback are ignored.
                try {
                    // Runs outside the presentation's try block, so a failing callback cannot turn
                    // an ad that is already shown into PresentationFailed.
                    onPresented.invoke()
                } catch (ignored: Throwable) {
                }
                return done
            }
            2 -> {
                val token = extra as TaskToken
                val owner = payload as TaskOwner
                val job = partner as ScheduledJob
                val resumed = started
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    // The reference may be empty; when it holds a record, the record is labelled
                    // from the job's source before the job runs.
                    val record = (subject as ValueRef).value as TraceRecord?
                    if (record != null) {
                        record.label = Labels.of(job.source)
                    }
                    try {
                        started = true
                        val body = JobBody(job, null)
                        val handle = ContextTools.currentJob(context)
                        // Runs the job body inside the job's own scope, passing along the current
                        // job taken from this coroutine's context.
                        var outcome: Any? = CoroutineRunner.runIn(job.scope, ScopedTask(job, body, handle, null), this)
                        if (outcome !== suspended) {
                            outcome = done
                        }
                        if ((if (outcome !== suspended) done else outcome) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        // The token is released here on failure before rethrowing, and below after
                        // normal completion; during a suspension it stays held until the resumed
                        // run reaches the release.
                        owner.registry().release(token)
                        throw e
                    }
                }
                owner.registry().release(token)
                return done
            }
            3 -> {
                val resumed = started
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    val request = subject as ads_mobile_sdk.lr
                    val target = partner as ads_mobile_sdk.t61
                    val info: ads_mobile_sdk.l2 = request.f
                    // The scope is taken from the provider when this body runs.
                    val scopeContext: ads_mobile_sdk.vm0 = (payload as ScopeProvider).scope()
                    started = true
                    if (AdEventDispatch.dispatch(request, target, info, scopeContext, this) === suspended) {
                        return suspended
                    }
                }
                (extra as ads_mobile_sdk.d61).onPause()
                return done
            }
            4 -> {
                val resumed = started
                val pending: PendingResume
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    pending = extra as PendingResume
                } else {
                    pending = subject as PendingResume
                    val gate = partner as ads_mobile_sdk.eg
                    val keys = payload as Set<*>
                    // The pending resume is saved in extra so the resumed run can reach it.
                    extra = pending
                    started = true
                    val fetched = ads_mobile_sdk.eg.a(gate, keys, this)
                    if (fetched === suspended) {
                        return suspended
                    }
                    received = fetched
                }
                // The cast checks the type of the fetched result; its value is not used further.
                received as ads_mobile_sdk.kf
                val continuation = pending.continuation
                // Resuming only while the continuation is Incomplete keeps it from being resumed
                // twice.
                if (continuation.state() is Incomplete) {
                    continuation.resumeWith(ResumeToken)
                }
                return done
            }
            5 -> {
                val resumed = started
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        // A resume before start makes this body return null rather than
                        // UnitResult.
                        done = null
                    }
                } else {
                    val log: ListenerLog = ads_mobile_sdk.j21.a
                    // Logged at debug level, with the listener's name taken from subject.
                    Logging.debug(
                        "Invoking function [onAppEvent] asynchronously on listener [",
                        subject as String?,
                        "]",
                        null,
                    )
                    val listener = partner as AppEventListener
                    val name = payload as String?
                    val data = extra as String?
                    started = true
                    // The name and data are passed on as given, and either may be null.
                    if (listener.onAppEvent(name, data, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            6 -> {
                val resumed = started
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    // Without a delegate, the body ends at once with ads_mobile_sdk.y21.c.
                    val delegate: ads_mobile_sdk.d61 = (subject as ads_mobile_sdk.fo1).a
                        ?: return ads_mobile_sdk.y21.c
                    val name = partner as String?
                    val data = payload as String?
                    val id = extra as UUID?
                    started = true
                    received = delegate.b(name, data, id, this)
                    if (received === suspended) {
                        return suspended
                    }
                }
                // A null result from the delegate is replaced by the same fallback.
                return (received as EventResult?) ?: ads_mobile_sdk.y21.c
            }
            else -> {
                // Covers kind 7 and any other kind not listed above.
                val resumed = started
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        done = null
                    }
                } else {
                    val log: ListenerLog = ads_mobile_sdk.j21.a
                    Logging.debug(
                        "Invoking function [onAdFailedToLoad] asynchronously on listener [",
                        subject as String?,
                        "]",
                        null,
                    )
                    val listener = partner as LoadFailureListener
                    val error = payload as ads_mobile_sdk.m21?
                    val info = extra as LoadErrorInfo?
                    started = true
                    // The error and info are forwarded as given, and either may be null.
                    if (listener.onAdFailedToLoad(error, info, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
        }
    }
}
