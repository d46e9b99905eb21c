/*
 * Suspends a caller until the next frame, then runs its callback with the frame time, using one of
 * three sources chosen by the constructor. Mode 0 posts to a Choreographer and batches with a
 * shared FrameState when both use the same choreographer. Mode 1 registers an awaiter with a
 * coordinator made for a FrameTimeSource. Mode 2 waits on a PauseLatch, then delegates to another
 * dispatcher. The untyped source and monotonicFrameClock fields are cast according to mode, so
 * each constructor must set all three consistently.
 */
package unnamed

import android.view.Choreographer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Frame clock with three modes: 0 posts to a [Choreographer] (joining the queue of [FrameState]
 * when it drives the same choreographer), 1 registers an awaiter for a [FrameTimeSource], and
 * 2 waits on a [PauseLatch] before delegating to another [FrameDispatcher].
 */
class FrameDispatcher : FrameClock {
    /**
     * Each constructor sets this to 0, 1 or 2; any value other than 0 or 1 takes the delegating
     * path in collect.
     */
    val mode: Byte
    val source: Any
    val monotonicFrameClock: Any

    constructor(delegate: FrameDispatcher) {
        mode = 2
        source = delegate
        // Delegating mode gets its own latch, and collect awaits it before every delegated call.
        monotonicFrameClock = PauseLatch()
    }

    override suspend fun <R> collect(onFrame: (Long) -> R): R =
        when (mode.toInt()) {
            0 -> {
                val frameState = monotonicFrameClock as FrameState
                suspendCancellableCoroutine<R> { continuation ->
                    val callback = FrameCallbackResumer(continuation, this, onFrame)
                    if (frameState.choreographer == source as Choreographer) {
                        // Same choreographer: queue the callback with the shared frame dispatch.
                        synchronized(frameState.lock) {
                            // Under the lock, the shared dispatch callback is posted only when
                            // frameScheduled is false, so many collectors in one frame share a
                            // single post.
                            frameState.pendingFrameCallbacks.add(callback)
                            if (!frameState.frameScheduled) {
                                frameState.frameScheduled = true
                                frameState.choreographer.postFrameCallback(frameState.dispatchCallback)
                            }
                        }
                        // The remover with flag 0 works on the shared FrameState list; the one
                        // with flag 1 below works on this dispatcher's direct choreographer post.
                        continuation.invokeOnCancellation(FrameCallbackRemover(frameState, callback, 0))
                    } else {
                        (source as Choreographer).postFrameCallback(callback)
                        continuation.invokeOnCancellation(FrameCallbackRemover(this, callback, 1))
                    }
                }
            }
            1 -> suspendCancellableCoroutine<R> { continuation ->
                val coordinator = monotonicFrameClock as AdsFetchCoordinator
                val awaiter = FrameAwaiter()
                awaiter.continuation = continuation
                awaiter.onFrame = onFrame
                val handle = coordinator.register(awaiter, source as FrameTimeSource)
                // Cancelling the coroutine cancels the registration handle, so the awaiter is not
                // resumed afterwards.
                continuation.invokeOnCancellation(AwaiterCanceller(handle, 0))
            }
            else -> {
                (monotonicFrameClock as PauseLatch).await()
                (source as FrameDispatcher).collect(onFrame)
            }
        }

    override val key: CoroutineContext.Key<*>
        get() = FrameClock.Key

    constructor(source: Choreographer, monotonicFrameClock: FrameState) {
        mode = 0
        this.source = source
        this.monotonicFrameClock = monotonicFrameClock
    }

    constructor(frameSource: FrameTimeSource) {
        mode = 1
        source = frameSource
        // Each frame-source dispatcher creates its own coordinator, so awaiters are never shared
        // between dispatchers.
        monotonicFrameClock = AdsFetchCoordinator()
    }
}
