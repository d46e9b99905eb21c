/*
 * Acts as one of three collectors chosen by mode. Mode 0 forwards values while a predicate holds,
 * mode 1 stores the first matching value and stops, and any other mode tracks which ViewConfig
 * items are active.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.flow.internal.AbortFlowException

class MultiModeCollector(val action: Any?, val target: Any?, val mode: Byte) : ValueCollector {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode.toInt()) {
            0 -> {
                // The first value that fails the predicate aborts the flow and is not forwarded.
                if (!(action as SuspendPredicate)(value)) throw AbortFlowException(this)
                (target as ValueCollector).emit(value)
            }
            1 -> {
                if ((action as suspend (Any?) -> Boolean)(value)) {
                    (target as ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            else -> {
                // Removing an item drops only one occurrence, so a config added twice needs two
                // removals. The setter gets true while at least one item remains.
                val newValue = value as ItemEvent?
                val set = action as ArrayList<Any?>
                when (newValue) {
                    is ViewConfig -> set.add(newValue)
                    is CancelledItem -> set.remove(newValue.item)
                    is PendingItem -> set.remove(newValue.item)
                }
                (target as ValueSetter).setValue(!set.isEmpty())
            }
        }
    }
}
