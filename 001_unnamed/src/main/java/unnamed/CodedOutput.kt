/*
 * CodedOutput is one class whose behaviour depends on the payload object and the type byte. Each
 * method casts payload to the kind it needs: AnalyticsSession, a list, ConcurrentHashMap,
 * ArrayDeque, ViewOperation or a map of modifiers. Calling a method on an instance holding a
 * different payload therefore fails at the cast. The secondary constructors fix the pairing. Type
 * 3 builds the ArrayList filled by searchSource and addEntry, type 10 the map used by getOrCreate,
 * and other bytes the deque used by offerBounded. Subclasses supply the abstract write methods,
 * spaceLeft, log, source lookup and createContainer.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.view.View

import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level

abstract class CodedOutput(@JvmField var payload: Any?, @JvmField val type: Byte) : Sourced, Decodable, Scoped, Holder {
    /**
     * Wraps the payload, cast to CanvasState, in a LoaderAdapter with the fixed mode 2.
     */
    final override fun build(proxyHolder: ProxyHolder): ResourceLoader =
        LoaderAdapter(payload as CanvasState, 2)

    /**
     * Falls back to defaultValue whenever the lookup returns null, so a stored null and a missing
     * key give the same result.
     */
    fun readOrDefault(key: String?, defaultValue: Any?, callback: CancelCallback): Any? {
        val value = (payload as ads_mobile_sdk.cz0).a(key, callback)
        return value ?: defaultValue
    }

    final override fun fipsMode(): FipsMode? {
        return (payload as AnalyticsSession).fipsMode
    }

    final override fun context(): Context {
        return (payload as AnalyticsSession).context
    }

    /**
     * The base version always throws, so verifyWritten only works in subclasses that override
     * this.
     */
    open fun spaceLeft(): Int {
        throw UnsupportedOperationException(
            "spaceLeft() can only be called on CodedOutputStreams that are " +
                "writing to a flat array or ByteBuffer."
        )
    }

    override fun destroy() {
        holder().destroy()
    }

    /**
     * A positive count means bytes were left unwritten and a negative count means an overrun;
     * exactly zero passes silently.
     */
    fun verifyWritten() {
        if (spaceLeft() > 0) {
            Logger4.fail("Did not write as much data as expected.")
        } else if (spaceLeft() < 0) {
            Logger4.fail("Wrote more data than expected.")
        }
    }

    @Throws(IOException::class)
    abstract fun write(value: Byte)

    @Throws(IOException::class)
    abstract fun writeBytesNoTag(value: LazyBytes)

    @Throws(IOException::class)
    abstract fun writeRawBytes(value: ByteArray, offset: Int)

    @Throws(IOException::class)
    abstract fun writeBytes(fieldNumber: Int, value: LazyBytes)

    @Throws(IOException::class)
    abstract fun writeFixed32(fieldNumber: Int, value: Int)

    @Throws(IOException::class)
    abstract fun writeFixed64NoTag(value: Long)

    @Throws(IOException::class)
    abstract fun writeString(fieldNumber: Int, value: String)

    @Throws(IOException::class)
    abstract fun writeInt32NoTag(value: Int)

    open fun getStyleName(): String {
        return "androidx.core.app.NotificationCompat\$BigPictureStyle"
    }

    @Throws(IOException::class)
    abstract fun writeUInt32NoTag(value: Int)

    @Throws(IOException::class)
    abstract fun writeUInt64NoTag(value: Long)

    @Throws(IOException::class)
    abstract fun writeBool(fieldNumber: Int, value: Boolean)

    @Throws(IOException::class)
    abstract fun writeStringNoTag(value: String)

    @Throws(IOException::class)
    abstract fun writeFixed64(fieldNumber: Int, value: Long)

    @Throws(IOException::class)
    abstract fun writeUInt64(fieldNumber: Int, value: Long)

    @Throws(IOException::class)
    abstract fun writeUInt32(fieldNumber: Int, value: Int)

    @Throws(IOException::class)
    abstract fun writeInt32(fieldNumber: Int, value: Int)

    @Throws(IOException::class)
    abstract fun writeMessageNoTag(message: LazyMessage)

    /**
     * Checks the worker with ensureReady before flushing, the same guard that worker() applies.
     */
    open fun flush() {
        val worker = (payload as AnalyticsSession).worker
        AnalyticsSession.ensureReady(worker)
        worker.flush()
    }

    /**
     * Accepts every level, null included; subclasses narrow this by overriding.
     */
    open fun isLoggable(level: Level?): Boolean {
        return true
    }

    abstract fun log(record: LogEntry)

    open fun logInternalError(e: RuntimeException?, record: LogEntry?) {
        Log.e("AbstractAndroidBackend", "Internal logging error", e)
    }

    abstract fun sourceIndex(key: SourceKey): Int

    abstract fun resolveSource(key: SourceKey): ConfigStep?

    abstract fun attach(listener: ScopeListener)

    open fun holder(): ProtocolHolder {
        return payload as ProtocolHolder
    }

    final override fun sessionService(): SessionService? {
        return (payload as AnalyticsSession).service
    }

    @Throws(IOException::class)
    abstract fun write(value: ByteArray, offset: Int, length: Int)

    @Throws(IOException::class)
    abstract fun writeFixed32NoTag(value: Int)

    final override fun worker(): SessionWorker {
        val worker = (payload as AnalyticsSession).worker
        AnalyticsSession.ensureReady(worker)
        return worker
    }

    final override fun logger(): AnalyticsLogger {
        val logger = (payload as AnalyticsSession).logger
        AnalyticsSession.ensureReady(logger)
        return logger
    }

    abstract fun createContainer(): Any

    /**
     * Only type 1 is formatted, from a list payload; for example ["a", 2] gives "values=[a, 2]",
     * and an empty list gives an empty string.
     */
    final override fun toString(): String {
        return when (type.toInt()) {
            1 -> {
                val builder = StringBuilder()
                val values = (payload as List<*>)
                if (values.isNotEmpty()) {
                    builder.append("values=").append(values.toTypedArray().contentToString())
                }
                builder.toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Returns false only when the current and target states differ and one of them is VISIBLE. A
     * missing view gives a null state, so a VISIBLE target then returns false, while GONE against
     * INVISIBLE returns true.
     */
    fun isViewVisible(): Boolean {
        val operation = payload as ViewOperation
        val view: View? = operation.owner.view
        val state = if (view != null) EncodedHelper.stateOf(view) else null
        val targetState = operation.targetState
        if (state != targetState) {
            val visible = ViewState.VISIBLE
            if (state == visible || targetState == visible) {
                return false
            }
        }
        return true
    }

    @Throws(IOException::class)
    abstract fun writeTag(fieldNumber: Int, value: Int)

    /**
     * Depth-first search that adds entries on the way back up, so the deepest match is added first
     * and each ancestor after it. A leaf without a range always matches. A ranged leaf matches
     * only Int values, and any other child type stops the whole search with false.
     */
    fun searchSource(index: Int, group: ConfigStep, value: Any?): Boolean {
        val list = group.children()
        if (list == null) {
            if (!group.hasRange()) {
                addEntry(index, group, null)
                return true
            }
            val start = group.rangeStart()
            val end = group.rangeEnd()
            if (value is Int) {
                val intValue = value.toInt()
                // The range is half-open: with start 2 and end 5, values 2, 3 and 4 match but 5
                // does not.
                val inRange = start <= intValue && intValue < end
                // An empty range, start equal to end, still matches that single value; for example
                // start = end = 5 matches 5.
                val top = start == end && start == value.toInt()
                val matched = inRange || top
                if (matched) {
                    addEntry(group.key(), group, null)
                }
                return matched
            }
        } else {
            val size: Int = list.size
            for (j in 0..<size) {
                val child = list[j]
                if (child is SourceKey) {
                    // Key children are compared with equals against the searched value, not by
                    // identity.
                    if (child == value) {
                        addEntry(group.key(), group, child)
                        return true
                    }
                } else {
                    if (child !is ConfigStep) {
                        Diagnostics.report("Unexpected child source info ", child)
                        return false
                    }
                    if (searchSource(index, child, value)) {
                        addEntry(group.key(), group, child)
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Once the deque holds 20 results, further offers are dropped without notice; 20 is also the
     * capacity the default constructor gives the deque.
     */
    fun offerBounded(result: ResultWrapper?) {
        val queue = (payload as ArrayDeque<Any?>)
        if (queue.size < 20) {
            queue.offer(result)
        }
    }

    /** Creates the payload container that belongs to [type]. */
    constructor(type: Byte) : this(
        when (type.toInt()) {
            // The list payload serves addEntry and searchSource, and the map payload serves
            // getOrCreate.
            3 -> ArrayList<Any?>()
            10 -> ConcurrentHashMap<Any?, Any?>()
            else -> ArrayDeque<Any?>(20)
        },
        type
    )

    /**
     * The flag is ignored and the payload stays null; of the accessors, only items(), which casts
     * to a nullable list, accepts that.
     */
    constructor(type: Byte, noPayload: Boolean) : this(null, type)

    constructor(source: FlagReader) : this(source, 9)

    constructor(modifiers: Map<*, *>) : this(modifiers, 8)

    /**
     * The session passes through Checks.notNull before it is stored with type 12.
     */
    constructor(session: AnalyticsSession?) : this(session.also { Checks.notNull(it) }, 12)

    constructor(operation: ViewOperation) : this(operation, 4)

    /**
     * Records an entry only when value equals SlotMarkers.empty.
     */
    fun addIfMatches(index: Int, value: Any?, group: ConfigStep, extra: Any?) {
        val matches = TextUtils2.equal(value, SlotMarkers.empty)
        if (!matches) {
            return
        }
        addEntry(index, group, null)
    }

    /**
     * Appends a new CaseSwitchCoroutine built from index; it needs the ArrayList payload of type
     * 3.
     */
    fun addEntry(index: Int, group: ConfigStep, child: Any?) {
        val entry = CaseSwitchCoroutine(index, null, null)
        (payload as ArrayList<CaseSwitchCoroutine?>).add(entry)
    }

    /**
     * The first read is a fast path. putIfAbsent then makes concurrent callers agree on one
     * container: the losing caller gets the winner's value, and its own new container is
     * discarded. Only the winning caller removes the ProtocolDefaults.marker items from list.
     */
    fun getOrCreate(key: CacheKey, list: ItemList2): Any {
        val map = (payload as ConcurrentHashMap<Any?, Any>)
        val existing = map[key]
        if (existing != null) {
            return existing
        }
        val created = createContainer()
        val previous = map.putIfAbsent(key, created)
        if (previous == null) {
            for (i in list.size() - 1 downTo 0) {
                val item = list.get(i)
                if (ProtocolDefaults.marker == item) {
                    list.remove(i)
                }
            }
            return created
        }
        return previous
    }

    /**
     * Keys are resolved through resolveSource, steps are returned as they are, and anything else
     * is reported and yields null.
     */
    fun asSource(value: Any?): ConfigStep? {
        if (value is SourceKey) {
            return resolveSource(value)
        }
        if (value is ConfigStep) {
            return value
        }
        Diagnostics.report("Unexpected child source info ", value)
        return null
    }

    /**
     * Runs the modifiers in the map's iteration order and logs each name before applying it. An
     * exception from one modifier stops the rest.
     */
    suspend fun applyModifiers(js: RequestHandler) {
        val set = (payload as Map<String, JsContextModifier>).entries
        for (entry in set) {
            val name = entry.key
            val modifier = entry.value
            SdkLog.log("Configuring JsContext with modifier [", name, "]", null)
            modifier.modify(js)
        }
    }

    /**
     * Blank means no items, or exactly one item whose ValueEntry is empty; a single item of
     * another type throws at the cast.
     */
    final override fun isBlank(): Boolean {
        val items = payload as List<*>
        return items.isEmpty() ||
            (items.size == 1 && (items[0] as ValueEntry).isEmpty())
    }

    /**
     * The cast is nullable, so a null payload returns null instead of throwing.
     */
    final override fun items(): List<*>? {
        return payload as List<*>?
    }
}
