/*
 * Provides an inert implementation of a dozen handler interfaces, plus a few working utilities.
 * File getters and getDecoder return null, and lifecycle, binding and listener calls do nothing.
 * Every predicate answers false except isEmpty, the default scale is 1 with offset 0, and
 * trySetScale and getProvider throw. The only state is the kind byte, which is fixed at
 * construction and changes nothing but toString, so any call order works and the companion's
 * shared variants can be reused freely. The working members write a ByteBuffer to disk, read
 * package signatures and run a batch of collected suspend tasks while gathering their failures.
 */
package unnamed

import android.app.Activity
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Log
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

open class NullCacheHandler(
    @JvmField val kind: Byte,
) : EventHandler, FileLocator, ScaleHandler, ActivityBinding, DataEncoder, LoaderFactory, DecoderSource, EmptyState,
    StartStop, ListenerSink, ScaleBounds, ProviderSource {

    /**
     * The config argument is not read; every instance built this way gets kind 12, which is
     * neither a companion variant nor the kind toString names.
     */
    constructor(config: HandlerConfig) : this(12.toByte()) {
        // Makes sure the shared tracker is initialized.
        DefaultTracker.javaClass
    }

    final override fun getTempFile(): File? = null

    final override fun getFile(): File? = null

    final override fun handleEvent(
        me: EventSubject,
        input: Boolean,
    ) {}

    final override fun getDecoder(): DecoderHandle? = null

    /**
     * Ignores the context and builds a new DelegatingLoader on every call, so two calls never
     * return the same object.
     */
    final override fun createDecoder(context: CanvasState): LoaderHandle =
        DelegatingLoader(LoaderKey(17.toByte()), 0.toByte())

    final override fun setListener(listener: EventTarget) {}

    final override fun getDirectory(): File? = null

    final override fun getLogFile(): File? = null

    final override fun getConfigFile(): File? = null

    final override fun close() {}

    final override fun trySetScale(layoutId: Float): Boolean =
        throw IllegalStateException("not implemented")

    final override fun bind(wrapperSource: Activity) {}

    final override fun start() {}

    final override fun stop() {}

    final override fun dispatch(event: EventTarget) {
        event.deliver()
    }

    final override fun isEmpty(): Boolean = true

    final override fun getProvider(): ProviderHandle = throw IllegalStateException("not implemented")

    final override fun canHandle(f: Float): Boolean = false

    final override fun isAllowed(me: EventSubject): Boolean = false

    final override fun getDefaultScale(): Float = 1F

    final override fun getOffset(): Float = 0F

    final override fun getOutputFile(): File? = null

    /**
     * Only kind 23 gets a fixed name; kinds 0 to 10 and 12 fall back to the default class name
     * plus hash.
     */
    final override fun toString(): String =
        when (kind.toInt()) {
            23 -> "CompositionErrorContext"
            else -> super.toString()
        }

    companion object {
        @JvmField val variant_0: NullCacheHandler = NullCacheHandler(0.toByte())
        @JvmField val variant_1: NullCacheHandler = NullCacheHandler(1.toByte())
        @JvmField val variant_2: NullCacheHandler = NullCacheHandler(2.toByte())
        @JvmField val variant_3: NullCacheHandler = NullCacheHandler(3.toByte())
        @JvmField val variant_4: NullCacheHandler = NullCacheHandler(4.toByte())
        @JvmField val variant_5: NullCacheHandler = NullCacheHandler(5.toByte())
        @JvmField val variant_6: NullCacheHandler = NullCacheHandler(6.toByte())
        @JvmField val variant_7: NullCacheHandler = NullCacheHandler(7.toByte())
        @JvmField val variant_8: NullCacheHandler = NullCacheHandler(8.toByte())
        @JvmField val variant_9: NullCacheHandler = NullCacheHandler(9.toByte())
        @JvmField val variant_10: NullCacheHandler = NullCacheHandler(10.toByte())

        @JvmStatic
        fun newSpan(
            attributes: List<*>,
            startTimeNanos: Long,
            endTimeNanos: Long,
        ): TimedSpan =
            TimedSpan(attributes, null, startTimeNanos, endTimeNanos)
    }

    /**
     * options is ignored. Data that is not a ByteBuffer fails the cast with an uncaught
     * ClassCastException; only an IOException during the write becomes a false result.
     */
    final override fun encodeToFile(
        data: Any?,
        file: File,
        options: EncodeOptions,
    ): Boolean {
        val byteBuffer: ByteBuffer = data as ByteBuffer
        return try {
            ByteBufferFiles.writeTo(byteBuffer, file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            false
        }
    }

    /**
     * Throws NameNotFoundException when the package is not installed, and the returned array
     * itself may be null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSignatures(
        pm: PackageManager,
        packageName: String,
    ): Array<Signature>? = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures

    /** Runs every collected task, then rethrows the first failure with later ones suppressed. */
    suspend fun collectAll(
        flow: List<*>,
        collector: Trees,
    ): Any {
        val builder: ArrayList<Any?> = ArrayList()
        val scope = TaskGatherer(flow, builder, null, 0.toByte())
        // The collector fills builder through the gatherer, so all tasks are gathered before any
        // runs; they then run one at a time in list order.
        collector.collect(scope)
        val exceptions = ValueRef()

        for (task in builder) {
            // The cast sits inside the try, so an element that is not a SuspendTask is recorded as
            // a failure like any thrown error.
            try {
                (task as SuspendTask).invoke()
            } catch (error: Throwable) {
                // Example: with tasks A, B and C where B and C throw, B's error is rethrown with
                // C's attached as suppressed, and A still ran to completion.
                val first = exceptions.value
                if (first == null) {
                    exceptions.value = error
                } else {
                    ErrorUtils.addSuppressedError(first as Throwable, error)
                }
            }
        }
        val failure = exceptions.value as Throwable?
        if (failure != null) {
            throw failure
        }
        // Reached when every task succeeded, including when none were collected.
        return Unit
    }
}
