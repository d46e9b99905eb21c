/*
 * The native ad shown in the connection screen's slot, and the requests waiting for it: when the
 * slot's ad changes, AdManager2.refreshAd finishes the waiting requests as cancelled and renews them.
 */
package unnamed

import android.app.Activity
import app.evdetec.free.ui.activities.NewSchoolActivity
import java.util.WeakHashMap
import kotlinx.coroutines.CompletableDeferred

/** A native ad placed in a slot, known by its id. */
class SlotAd(@JvmField val id: String) {
    fun sameAs(other: SlotAd?): Boolean = other != null && other.id == id
}

/** A request waiting for the slot's ad, stamped with the time it was made. */
class PendingRequest(@JvmField val ad: SlotAd?, @JvmField val createdAt: Long)

class NativeLoader {
    @JvmField
    var current: SlotAd? = null

    @JvmField
    val pending = LinkedHashMap<String, PendingRequest>()

    @JvmField
    val finished = ArrayList<String>()

    /** Closes a waiting request with a reason; the last 50 closings are kept. */
    fun finish(key: String, entry: PendingRequest, reason: String, detail: String?) {
        finished.add("$key:$reason" + (detail?.let { ":$it" } ?: ""))
        if (finished.size > 50) finished.removeAt(0)
    }
}

/** The slot of the connection screen that shows a native ad. */
class NativeSlot {
    private var ad = CompletableDeferred<SlotAd>()

    fun place(value: SlotAd) {
        if (!ad.complete(value)) ad = CompletableDeferred(value)
    }

    suspend fun awaitAd(): SlotAd = ad.await()
}

/** The connection screen of an activity, registered by the view that hosts its native slot. */
class ConnectionUi(@JvmField val nativeSlot: NativeSlot?) {
    companion object {
        private val byActivity = WeakHashMap<Activity, ConnectionUi>()

        @JvmStatic
        @Synchronized
        fun register(activity: Activity, ui: ConnectionUi?) {
            if (ui == null) byActivity.remove(activity) else byActivity[activity] = ui
        }

        @JvmStatic
        @Synchronized
        fun of(activity: Activity): ConnectionUi? = byActivity[activity]
    }
}

val NewSchoolActivity.connectionUi: ConnectionUi?
    get() = ConnectionUi.of(this)
