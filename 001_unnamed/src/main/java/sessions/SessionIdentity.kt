/*
 * Identifies the current process by the value of appContext.getProcessName(), read lazily on first
 * use, and pairs it with the pid and a uuid generated once per instance.
 */
package sessions

import android.content.Context
import android.os.Process

internal class SessionIdentity(
    private val appContext: Context,
    uuidGenerator: UuidGenerator
) {
    private val sessionIdLazy = lazy {
        initialized = true
        appContext.getProcessName()
    }

    val pid = Process.myPid()

    private val uuidLazy = lazy(uuidGenerator::generate)

    private val processNameLazy = lazy {
        initialized = true
        appContext.getProcessName()
    }

    internal var initialized = false
        private set

    fun getSessionId(): String = sessionIdLazy.value

    /**
     * Copies the given map and adds or replaces the entry under getSessionId(), and null yields a
     * one-entry map. For example, {a -> p} becomes {a -> p, name -> current pid and uuid}.
     */
    fun withProcessData(processData: Map<String, ProcessData>?): Map<String, ProcessData> =
        processData?.let {
            it.toMutableMap().apply {
                put(
                    key = getSessionId(),
                    value = ProcessData(
                        pid = Process.myPid(),
                        uuid = uuidLazy.value
                    )
                )
            }.toMap()
        } ?: mapOf(getSessionId() to ProcessData(pid = Process.myPid(), uuid = uuidLazy.value))
}
