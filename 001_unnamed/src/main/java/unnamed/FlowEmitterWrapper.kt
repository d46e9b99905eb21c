/*
 * Wraps a collector in one of two modes chosen by the constructor. Tag 0 passes a value on only
 * when it differs from the last one forwarded, which holder tracks. Tag 1 forwards everything and
 * stores any exception the delegate throws in holder before rethrowing it.
 */
package unnamed

class FlowEmitterWrapper : FlowCollector2 {
    val holder: Holder
    val delegate: FlowCollector2
    val tag: Int

    override suspend fun emit(value: Any?) {
        if (tag == 0) {
            // Forward only values that differ from the last one passed on.
            if (holder.value === NoValue.marker || holder.value != value) {
                holder.value = value
                delegate.emit(value)
            }
        } else {
            try {
                delegate.emit(value)
            } catch (t: Throwable) {
                holder.value = t
                throw t
            }
        }
    }

    constructor(owner: DistinctSource, holder: Holder, delegate: FlowCollector2) {
        this.tag = 0
        this.holder = holder
        this.delegate = delegate
    }

    constructor(delegate: FlowCollector2, holder: Holder) {
        this.tag = 1
        this.delegate = delegate
        this.holder = holder
    }
}
