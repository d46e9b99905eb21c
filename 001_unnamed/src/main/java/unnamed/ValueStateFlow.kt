/*
 * Holds one current value and wakes its collectors through per-collector slots. Writers go through
 * updateState, which swaps the value under the object lock and then, outside the lock, marks each
 * slot pending or resumes the collector parked on it. A null value is stored as NoValue.NULL_VALUE
 * and turned back into null on every read. The parity of version lets only one writer walk the
 * slots at a time; later writers just tell it to walk them again. Each collector takes a slot,
 * emits whenever the value has changed, and suspends until its slot is marked.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

class ValueStateFlow<T>(value: T) : SlotFlowBase(), MutableStateFlow<T> {
    @Volatile
    private var `_state$volatile`: Any? = value ?: NoValue.NULL_VALUE

    // Even while idle, odd while an update is being handed to the slots.
    @JvmField
    var version = 0

    /**
     * Returns this only for DROP_OLDEST with capacity 0, 1 or -2. For example, capacity 1 returns
     * this, while capacity 3 or any other policy goes to fuseShared.
     */
    fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: OverflowPolicy): Flow<T>
        = if (((capacity < 0 || capacity >= 2) && capacity != -2) || onBufferOverflow != OverflowPolicy.DROP_OLDEST) SharedFlowFusing.fuseShared(this, context, capacity, onBufferOverflow) else this

    /**
     * An unconditional update never fails or suspends, so this always reports success.
     */
    override fun tryEmit(value: T): Boolean {
        setValueInternal(value)
        return true
    }

    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        val slot = allocateSlot() as SlotSubscriber
        try {
            // The job is checked on every pass, so cancellation throws even while new values keep
            // arriving.
            val cJob = coroutineContext[Job]
            var curr: Any? = null
            while (true) {
                val state = UnsafeHolder.unsafe.getObjectVolatile(this, stateOffset)
                if (cJob != null && !cJob.isActive) {
                    throw cJob.getCancellationException()
                }
                // The first pass always emits because curr starts as null, and the null sentinel
                // is itself non-null. After that, a value equal to the last one emitted is
                // skipped.
                if (curr == null || curr != state) {
                    @Suppress("UNCHECKED_CAST")
                    collector.emit((if (state === NoValue.NULL_VALUE) null else state) as T)
                    curr = state
                }
                // Without a pending update, suspend until the next one wakes this slot.
                if (slot.state.getAndSet(ListCollectSuspend.none)!! !== ListCollectSuspend.pending) {
                    suspendCancellableCoroutine<Unit> { cont ->
                        // If a writer marks the slot pending between the getAndSet and this CAS,
                        // the CAS fails on a non-none state. The continuation is then resumed at
                        // once, so the update is not lost.
                        while (!slot.state.compareAndSet(ListCollectSuspend.none, cont)) {
                            if (slot.state.get() !== ListCollectSuspend.none) {
                                cont.resume(Unit)
                                break
                            }
                        }
                    }
                }
            }
        } finally {
            // The slot is freed even when the collector is cancelled or aborted.
            freeSlot(slot)
        }
    }

    override fun createSlot(): FlowSlot = SlotSubscriber()

    @Suppress("UNCHECKED_CAST")
    override fun createSlotArray(): Array<FlowSlot?> = arrayOfNulls<SlotSubscriber>(2) as Array<FlowSlot?>

    override suspend fun emit(value: T) {
        setValueInternal(value)
    }

    @Suppress("UNCHECKED_CAST")
    override var value: T
        get() {
            val v = UnsafeHolder.unsafe.getObjectVolatile(this, stateOffset)
            return (if (v === NoValue.NULL_VALUE) null else v) as T
        }
        set(newValue) = setValueInternal(newValue)

    override val replayCache: List<T>
        get() = listOf(value)

    override fun compareAndSet(expect: T, update: T): Boolean =
        updateState(expect ?: NoValue.NULL_VALUE, update ?: NoValue.NULL_VALUE)

    override fun resetReplayCache() {
        throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
    }

    /**
     * Passing null as expected makes the update unconditional.
     */
    fun setValueInternal(value: Any?) {
        updateState(null, value ?: NoValue.NULL_VALUE)
    }

    @Suppress("UNCHECKED_CAST")
    fun updateState(expected: Any?, newState: Any?): Boolean {
        var curSequence: Int
        var curSlots: Array<FlowSlot?>?
        synchronized(this) {
            val oldState = UnsafeHolder.unsafe.getObjectVolatile(this, stateOffset)
            if (expected != null && oldState != expected) {
                return false
            }
            if (oldState == newState) {
                return true
            }
            UnsafeHolder.unsafe.putObjectVolatile(this, stateOffset, newState)
            curSequence = version
            // When version is even, this writer becomes the notifier and makes it odd. When it is
            // already odd, adding 2 keeps it odd but changes it, so the running notifier's check
            // below sees the change and rescans. Example: a notifier moves 4 to 5, a concurrent
            // writer makes it 7, the notifier sees 7 ≠ 5, rescans, and finally sets 8.
            if (curSequence and 1 == 0) {
                curSequence++
                version = curSequence
                curSlots = slots
            } else {
                version = curSequence + 2
                return true
            }
        }
        while (true) {
            val slotArray = curSlots as Array<SlotSubscriber?>?
            if (slotArray != null) {
                for (slot in slotArray) {
                    if (slot == null) continue
                    val ref = slot.state
                    // Marks the slot pending, or wakes the collector suspended on it.
                    while (true) {
                        // A slot whose state is null is left untouched.
                        val state = ref.get() ?: break
                        if (state === ListCollectSuspend.pending) break
                        if (state === ListCollectSuspend.none) {
                            if (ref.compareAndSet(state, ListCollectSuspend.pending)) break
                        } else if (ref.compareAndSet(state, ListCollectSuspend.none)) {
                            (state as CancellableContinuation<Unit>).resume(Unit)
                            break
                        }
                    }
                }
            }
            // The loop ends only after a full pass with no writes in between, and it then restores
            // an even version.
            synchronized(this) {
                if (version == curSequence) {
                    version = curSequence + 1
                    return true
                }
                curSequence = version
                curSlots = slots
            }
        }
    }

    companion object {
        @JvmField
        val stateOffset: Long = UnsafeHolder.unsafe.objectFieldOffset(ValueStateFlow::class.java.getDeclaredField("_state\$volatile"))
    }
}
