/*
 * Runs one of several one-argument callbacks through a single IntAction, where the integer kind
 * picks which type to cast the receiver to and what to do with the argument. The secondary
 * constructor always uses kind 5, so invoking that instance releases the given owner. Each branch
 * casts the receiver and argument without checking them, so pairing a kind with the wrong receiver
 * throws ClassCastException only when invoke runs. Any kind outside 0 to 11 falls through to a
 * Dispatcher handling the argument as an Int.
 */
package app.evdetec.free.ui.activities

import actions.IntAction
import android.os.IBinder
import android.util.Log
import androidx.datastore.core.CorruptionException
import collections.FdReceiver
import com.ironsource.C8
import com.ironsource.mediationsdk.d0_2
import com.ironsource.sdk.controller.v_2
import dates.DateKeyFormatter
import dispatch.Dispatcher
import app.ipc.RemoteVpnCallback
import java.io.IOException
import java.util.Collections
import java.util.Objects
import net.Headers
import okhttp3.internal.cache.DiskLruCache
import paths.PathListener
import paths.PathResult
import results.EmptyResult
import sessions.SessionData
import sessions.SessionStore
import storage.FdRequest
import storage.StoreKey
import sync.SyncOwner
import sync.SyncSignal

class DispatchFunction(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?
) : IntAction {

    /**
     * The signal argument is ignored; only the owner is stored as the receiver.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(owner: SyncOwner, signal: SyncSignal) : this(5, owner)

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = receiver as NewSchoolActivity
                activity.startConnectingAnimation(o as Int?)
                return EmptyResult
            }
            // Unlike kind 0, this animates only while the callback's activity is still active, and
            // returns EmptyResult in both cases.
            1 -> {
                val callback = receiver as SchoolActivityCallback
                val value = o as Int?
                val activity = callback.activity
                if (activity.isActive) {
                    activity.startConnectingAnimation(value)
                }
                return EmptyResult
            }
            2 -> return v_2.d(receiver as v_2, o as C8)
            3 -> {
                val binder = receiver as IBinder
                val callback = o as RemoteVpnCallback
                // Yields a Boolean that is true when the callback's binder equals the stored one.
                return callback.asBinder() == binder
            }
            // When the element is the receiving collection itself, a fixed placeholder is returned
            // instead, so a collection that contains itself can be printed without recursing.
            4 -> return if (o === receiver as FdReceiver) "(this Collection)" else o.toString()
            5 -> {
                (receiver as SyncOwner).release(null)
                return EmptyResult
            }
            6 -> {
                val store = receiver as SessionStore
                val e = o as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", e)
                // The corrupted data is replaced by a fresh SessionData from the store's
                // generator, so the read returns a value instead of failing.
                return SessionData(store.generator.create(null), null, null)
            }
            7 -> return DiskLruCache.a(receiver as DiskLruCache, o as IOException)
            8 -> {
                val headers = receiver as Headers
                val index = o as Int
                // Formats the entry at the index as "name: value".
                return "${headers.names[index]}: ${headers.valueAt(index).label()}"
            }
            9 -> {
                val listener = receiver as PathListener
                return listener.onPathResult(o as PathResult, "listRecursively")
            }
            10 -> {
                val formatter = receiver as DateKeyFormatter
                val prefs = o as FdRequest
                val countKey = DateKeyFormatter.countKey
                // Set entries that contain today's key are reduced to that key; all others are removed.
                var count = 0L
                for (entry in prefs.asMap().entries) {
                    if (entry.value is Set<*>) {
                        val key = entry.key as StoreKey
                        val value = entry.value as Set<*>
                        // Today's key is recomputed for each Set entry, so with entries a=[today,
                        // x] and b=[y], a becomes [today], b is removed, and the count key is set
                        // to 1.
                        val today = formatter.format(System.currentTimeMillis())
                        if (value.contains(today)) {
                            val elements = arrayOf<Any?>(today)
                            val set = HashSet<Any?>(1)
                            val element = elements[0]
                            Objects.requireNonNull(element)
                            // A one-element set cannot already hold the element, so this throw is
                            // not reached.
                            if (!set.add(element)) {
                                throw IllegalArgumentException("duplicate element: $element")
                            }
                            prefs.set(key, Collections.unmodifiableSet(set))
                            count += 1L
                            continue
                        }
                        prefs.remove(key)
                    }
                }
                // When no entry is kept, the count key is removed rather than set to zero.
                if (count == 0L) {
                    prefs.remove(countKey)
                } else {
                    prefs.set(countKey, count)
                }
                return null
            }
            11 -> return (receiver as d0_2).invoke()
            else -> return (receiver as Dispatcher).handle(o as Int?)
        }
    }
}
