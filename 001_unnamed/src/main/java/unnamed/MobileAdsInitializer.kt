/*
 * Starts Google Mobile Ads once and tracks progress in initState. Concurrent callers of initialize
 * share the jb0 created by the first caller, and only that caller runs the work and publishes the
 * result. All changes to initializer and initState happen under lock.
 */
package unnamed

import android.app.Application
import android.content.Context

class MobileAdsInitializer(

    application: Application,
    @JvmField val appId: String,
    @JvmField val settings: RequestSettings,
    options: AdsOptions

) {

    @JvmField
    val context: Context =
        application.applicationContext

    @JvmField
    var initializer: jb0? = null

    @JvmField
    val lock = Any()

    @JvmField
    val initState: ws3 =
        lp1.b(InitIdle)

    /**
     * If eu3.V accepts appId, construction reports the blank-ID error and throws.
     */
    init {
        if (eu3.V(appId)) {
            Failures.argumentError("Google Mobile Ads app ID must not be blank")
            throw NullPointerException()
        }
    }

    suspend fun initialize(): Any? {

        val mainDispatcher: nl1 = ga2.a.f
        uc5.B(mainDispatcher, nb(this, null, 4.toByte()))

        // Checks run in order under lock: already initialized, then gate refused, then an existing
        // job to await. Only when none applies is a new jb0 stored and InitStarted set.
        val job = synchronized(lock) {

            if (isInitialized()) {
                initState.i(null, InitDone)
                return InitDone
            }

            if (!(settings.gate as AdsGate).isAllowed()) {
                initState.i(null, InitDisabled)
                return InitDisabled
            }

            initializer?.let {
                KnownJob(it)
            } ?: run {
                val jb = jb0()
                initializer = jb
                initState.i(null, InitStarted)
                NewJob(jb)
            }
        }

        if (job is KnownJob) {
            return job.deferred.k()
        }

        val newJob = job as NewJob
        var outcome: Any?
        try {
            outcome = uc5.B(bp0.c, xa(this, null, 8.toByte())) as InitDone
        } catch (e: Throwable) {
            outcome = da3(e)
        }

        // A thrown or wrapped failure becomes InitFailed, named after the exception's simple class
        // name, or "initialization_error" when eu3.V flags that name.
        val failure = ea3.a(outcome)
        if (failure != null) {
            val simpleName = failure.javaClass.simpleName
            val reason = if (eu3.V(simpleName)) "initialization_error" else simpleName
            outcome = InitFailed(reason)
        }

        val finalState = outcome as InitState
        // initializer is cleared so a later call can start over. The deferred is completed after
        // the lock is released, so waiting callers receive the same finalState.
        synchronized(lock) {
            initState.h(finalState)
            initializer = null
        }
        newJob.deferred.G(finalState)
        return finalState
    }

    /**
     * InitDone in initState answers without locking; otherwise ConnectFaceUtils.initialized is
     * read under its own lock.
     */
    fun isInitialized(): Boolean {

        if (initState.getValue() == InitDone) {
            return true
        }

        return synchronized(ConnectFaceUtils.lock) {
            ConnectFaceUtils.initialized
        }
    }
}
