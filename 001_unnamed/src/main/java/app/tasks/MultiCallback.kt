/*
 * Bundles several single-method callback roles into one class, and the tag given to the
 * constructor picks which branch each interface method runs. create builds components from a
 * container. apply turns a database into a list of transport contexts, or an event into bytes. The
 * task continuations turn a task or a subscriber into a result or a new task, and get checks the
 * device for a bitmap workaround. The tag is the only per-instance state; the shared pieces are
 * the VersionRegistry singleton and the subscriber's store and pending-operation map, which the
 * code locks before touching.
 */
package app.tasks

import analytics.ClientEvent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import callbacks.Callback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import components.ComponentFactory
import components.Qualified
import container.ComponentContainer
import crashlytics.ReportWithSession
import encoding.EncodeFunction
import eventmap.EventMapper
import inject.DeferredHandler
import inject.Provider
import listeners.ResultListener
import logging.Logger
import mapping.PriorityMapping
import messaging.EventEncoders
import messaging.TopicOperation
import messaging.TopicStore
import messaging.TopicSubscriber
import platforminfo.LibraryVersion
import platforminfo.UserAgentPublisher
import platforminfo.VersionRegistry
import runners.SwitchRunnable
import runtime.TransportContext
import sessions.SessionEvent
import sessions.SessionEvents
import store.StoreFunction
import suppliers.ValueSupplier
import transport.Transformer
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * Every method that switches on tag sends unlisted tags to its else branch. An instance built for
 * one role therefore answers the other interfaces with that fallback instead of failing.
 */
class MultiCallback(@JvmField val tag: Int) : ComponentFactory, OnCompleteListener<Any?>, StoreFunction, Callback,
    OnFailureListener, DeferredHandler, Continuation<Any?, Any?>, ValueSupplier, EncodeFunction,
    SuccessContinuation<Any?, Any?>, EventMapper, Transformer, ResultListener {

    constructor(tag: Int, value: Any?) : this(tag)

    /**
     * Tags 0 to 3 return executors, 8 the installations component, 18 a user agent publisher and
     * 27 one sessions component; any other tag reaches FirebaseSessionsRegistrar.a.
     */
    override fun create(container: ComponentContainer): Any? {
        when(tag) {
            0 -> return ExecutorsRegistrar.a.get()
            1 -> return ExecutorsRegistrar.c.get()
            2 -> return ExecutorsRegistrar.b.get()
            3 -> return UiExecutor.INSTANCE
            8 -> return FirebaseInstallationsRegistrar.a(container)
            18 -> {
                val versions = container.setOf(Qualified.of(LibraryVersion::class.java))
                var registry = VersionRegistry.instance
                if (registry == null) {
                    // The instance is read again inside the lock, so two threads that both saw
                    // null create only one VersionRegistry between them.
                    synchronized(VersionRegistry::class.java) {
                        registry = VersionRegistry.instance
                        if (registry == null) {
                            registry = VersionRegistry(0)
                            VersionRegistry.instance = registry
                        }
                    }
                }
                // versions holds every LibraryVersion registered in the container under that
                // qualifier.
                return UserAgentPublisher(versions, registry)
            }
            27 -> return FirebaseSessionsRegistrar.b(container)
            else -> return FirebaseSessionsRegistrar.a(container)
        }
    }

    override fun apply(o: Any?): Any? {
        when(tag) {
            12 -> {
                // DISTINCT over the join yields each transport context that has at least one
                // stored event once, however many events point at it; column 0 is selected but the
                // loop never reads it.
                val cursor: Cursor = (o as SQLiteDatabase)
                    .rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>())
                val list = ArrayList<Any?>()
                try {
                    while (cursor.moveToNext()) {
                        val builder = TransportContext.builder()
                        builder.setName(cursor.getString(1))
                        builder.priority = PriorityMapping.fromValue(cursor.getInt(2))
                        val string = cursor.getString(3)
                        // extras is stored as Base64 text and decoded with flag 0
                        // (Base64.DEFAULT); a null column gives null extras, not an empty array.
                        builder.extras = if (string == null) null else Base64.decode(string, 0)
                        list.add(builder.build())
                    }
                } finally {
                    // Closing in finally releases the cursor even when a row fails to map, and the
                    // exception still reaches the caller.
                    cursor.close()
                }
                return list
            }
            17 -> {
                val event = o as ClientEvent
                val encoder = EventEncoders.encoder
                val stream = ByteArrayOutputStream()
                // Encoding errors leave whatever was written so far.
                try {
                    encoder.encode(event, stream)
                } catch (e: IOException) {
                }
                // A failed encode therefore returns a partial or empty array instead of throwing.
                return stream.toByteArray()
            }
            else -> {
                val event = o as SessionEvent
                val encoded = SessionEvents.encoder.encode(event)
                Log.d("FirebaseSessions", "Session Event Type: SESSION_START")
                return encoded.toByteArray(Charsets.UTF_8)
            }
        }
    }

    override fun handle(provider: Provider) {
        provider.get()
        throw ClassCastException()
    }

    /**
     * Returns a Boolean that is false on every API level other than 34. On 34, a 1x1 ALPHA_8
     * bitmap is copied to the HARDWARE config, and a null copy makes the result true.
     */
    override fun get(): Any? {
        var needsWorkaround = false
        // On API 34 a failed hardware copy means the gainmap decode workaround is needed.
        if (Build.VERSION.SDK_INT == 34) {
            val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
            val copy: Bitmap? = bitmap.copy(Bitmap.Config.HARDWARE, false)
            bitmap.recycle()
            if (copy == null) {
                needsWorkaround = true
            }
            // Level 2 is Log.VERBOSE, so the result is logged only when verbose logging is enabled
            // for this tag.
            if (Log.isLoggable("GainmapWorkaroundCalc", 2)) {
                Log.v("GainmapWorkaroundCalc", "calculateNeedsGainmapDecodeWorkaround=" + needsWorkaround)
            }
            copy?.recycle()
        }
        return needsWorkaround
    }

    override fun onComplete(result: Task<Any?>) {
    }

    override fun onFailure(p0: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", p0)
    }

    /**
     * Tag 10 reports whether a Crashlytics report was enqueued, tag 13 returns the constant 403
     * and every other tag returns -1.
     */
    override fun then(task: Task<Any?>): Any? {
        when(tag) {
            10 -> {
                if (task.isSuccessful) {
                    val report = task.getResult() as ReportWithSession
                    val logger = Logger.instance
                    "Crashlytics report successfully enqueued to DataTransport: ".plus(report.sessionId).let { logger.debug(it) }
                    val file = report.reportFile
                    // A failed delete only logs a warning; the result stays true because the
                    // report itself was enqueued.
                    if (file.delete()) {
                        "Deleted report file: ".plus(file.path).let { logger.debug(it) }
                    } else {
                        "Crashlytics could not delete report file: ".plus(file.path).let { logger.warn(it, null) }
                    }
                    return true
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException())
                    return false
                }
            }
            13 -> return 403
            else -> return -1
        }
    }

    /**
     * Queues the operation built from "S" and "general" in the subscriber's store and registers a
     * completion source for it. It returns that source's task, which this method never completes
     * itself.
     */
    override fun then(p: Any?): Task<Any?> {
        p as TopicSubscriber
        val operation = TopicOperation("S", "general")
        val store: TopicStore = p.store
        synchronized(store) {
            val state = store.state
            val topic = operation.serialized
            val separator = state.separator as String
            // An empty serialized topic, or one containing the store's separator, is not queued,
            // but a completion source is still registered below.
            if (!(TextUtils.isEmpty(topic))) {
                if (!topic.contains(separator)) {
                    synchronized(state.queue as ArrayDeque<*>) {
                        val added = (state.queue as ArrayDeque<String>).add(topic)
                        // The store's executor runs SwitchRunnable(9, state) only when the deque
                        // accepted the new entry.
                        if (added) (state.executor as ScheduledThreadPoolExecutor).execute(SwitchRunnable(9, state))
                    }
                }
            }
        }
        val tcs = TaskCompletionSource<Any?>()
        synchronized(p.pendingOperations) {
            val topic = operation.serialized
            // pendingOperations maps each serialized operation to a deque of completion sources.
            // Repeated calls for the same operation add waiters to one deque in arrival order.
            val deque = if (p.pendingOperations.containsKey(topic)) {
                p.pendingOperations.get(topic) as ArrayDeque<TaskCompletionSource<Any?>>
            } else {
                val created = ArrayDeque<TaskCompletionSource<Any?>>()
                p.pendingOperations.put(topic, created)
                created
            }
            deque.add(tcs)
        }
        val task = tcs.task
        // A sync is scheduled with zero delay only when the store reports a next operation and
        // syncScheduled, read under the subscriber's lock, is false.
        if (p.store.nextOperation() != null) {
            val scheduled = synchronized(p) {
                p.syncScheduled
            }
            if (!scheduled) {
                p.scheduleSync(0L)
            }
        }
        return task
    }

    override fun onResult(obj: Any?) {
    }

    override fun onEvent() {
    }
}
