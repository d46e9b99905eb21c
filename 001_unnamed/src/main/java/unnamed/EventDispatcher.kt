/* Event sink that hands each event to every registered listener; a failing listener does not stop the others. */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

class EventDispatcher : EventSink {
    val listeners = CopyOnWriteArrayList<(WaterfallEvent) -> Unit>()

    override fun publish(event: WaterfallEvent) {
        for (listener in listeners) {
            runCatching { listener(event) }
        }
    }
}
