/*
 * The collector bookkeeping of a state flow (the role of kotlinx.coroutines' AbstractSharedFlow):
 * each collector takes a slot, and writers walk the slots to wake the collectors. Also the
 * collector type and the markers the flow stores.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn

/** A collector of flow values (kotlinx FlowCollector). */
interface ValueCollector : FlowCollector<Any?>

/** How a full buffer behaves (kotlinx BufferOverflow). */
typealias OverflowPolicy = BufferOverflow

/** One collector's place in a flow. */
abstract class FlowSlot {
    /** Takes the slot for a new collector; false when it is in use. */
    abstract fun allocate(): Boolean

    abstract fun free()
}

/**
 * Slot of a state flow. state is null while the slot is free, ListCollectSuspend.none while its
 * collector has seen the latest value, ListCollectSuspend.pending when a new value waits, or the
 * collector's suspended continuation.
 */
class SlotSubscriber : FlowSlot() {
    @JvmField
    val state = AtomicReference<Any?>(null)

    override fun allocate(): Boolean {
        if (state.get() != null) return false
        state.set(ListCollectSuspend.none)
        return true
    }

    override fun free() {
        state.set(null)
    }
}

/** Keeps the slots of a flow's collectors, growing the array as collectors arrive. */
abstract class SlotFlowBase {
    @JvmField
    var slots: Array<FlowSlot?>? = null
    private var collectors = 0
    private var nextIndex = 0
    private var collectorCount: MutableStateFlow<Int>? = null

    protected abstract fun createSlot(): FlowSlot

    protected abstract fun createSlotArray(): Array<FlowSlot?>

    /** How many collectors the flow has. */
    val subscriptionCount: kotlinx.coroutines.flow.StateFlow<Int>
        get() = synchronized(this) {
            collectorCount ?: MutableStateFlow(collectors).also { collectorCount = it }
        }

    protected fun allocateSlot(): FlowSlot {
        val count: MutableStateFlow<Int>?
        val slot = synchronized(this) {
            val current = slots ?: createSlotArray().also { slots = it }
            val array = if (collectors >= current.size) current.copyOf(2 * current.size).also { slots = it } else current
            var index = nextIndex
            var found: FlowSlot
            while (true) {
                found = array[index] ?: createSlot().also { array[index] = it }
                index++
                if (index >= array.size) index = 0
                if (found.allocate()) break
            }
            nextIndex = index
            collectors++
            count = collectorCount
            found
        }
        count?.value = count!!.value + 1
        return slot
    }

    protected fun freeSlot(slot: FlowSlot) {
        val count: MutableStateFlow<Int>?
        synchronized(this) {
            collectors--
            count = collectorCount
            if (collectors == 0) nextIndex = 0
            slot.free()
        }
        count?.value = count!!.value - 1
    }
}

object SharedFlowFusing {
    /** The flow with the given buffer and context applied. */
    @JvmStatic
    fun <T> fuseShared(flow: Flow<T>, context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> =
        flow.buffer(capacity, onBufferOverflow).flowOn(context)
}

/** Values a flow stores in place of a real one. */
object NoValue {
    /** Stands for a null value, so null can mean "nothing stored". */
    @JvmField
    val NULL_VALUE = Marker("NULL")

    /** Stands for "no value seen yet". */
    @JvmField
    val marker = Marker("NO_VALUE")

    class Marker(private val name: String) {
        override fun toString() = name
    }
}
