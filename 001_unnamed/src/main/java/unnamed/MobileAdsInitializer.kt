/*
 * Starts Google Mobile Ads once and tracks progress in initState. Concurrent callers of initialize
 * share the jb0 created by the first caller, and only that caller runs the work and publishes the
 * result. All changes to initializer and initState happen under lock.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.google.android.gms.ads.MobileAds
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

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
    var initializer: CompletableDeferred<Any?>? = null

    @JvmField
    val lock = Any()

    @JvmField
    val initState: MutableStateFlow<InitState> =
        MutableStateFlow(InitIdle)

    /**
     * If eu3.V accepts appId, construction reports the blank-ID error and throws.
     */
    init {
        if (appId.isBlank()) {
            throw IllegalArgumentException("Google Mobile Ads app ID must not be blank")
        }
    }

    suspend fun initialize(): Any? {

        // A hop to the main thread before any state is read.
        withContext(Dispatchers.Main) { }

        // Checks run in order under lock: already initialized, then gate refused, then an existing
        // job to await. Only when none applies is a new jb0 stored and InitStarted set.
        val job = synchronized(lock) {

            if (isInitialized()) {
                initState.value = InitDone
                return InitDone
            }

            if (!(settings.gate as AdsGate).isAllowed()) {
                initState.value = InitDisabled
                return InitDisabled
            }

            initializer?.let {
                KnownJob(it)
            } ?: run {
                val jb = CompletableDeferred<Any?>()
                initializer = jb
                initState.value = InitStarted
                NewJob(jb)
            }
        }

        if (job is KnownJob) {
            return job.deferred.await()
        }

        val newJob = job as NewJob
        var outcome: Any?
        try {
            outcome = withContext(Dispatchers.Default) { startMobileAds() } as InitDone
        } catch (e: Throwable) {
            outcome = Result.failure<Any?>(e)
        }

        // A thrown or wrapped failure becomes InitFailed, named after the exception's simple class
        // name, or "initialization_error" when eu3.V flags that name.
        val failure = (outcome as? Result<*>)?.exceptionOrNull()
        if (failure != null) {
            val simpleName = failure.javaClass.simpleName
            val reason = if (simpleName.isBlank()) "initialization_error" else simpleName
            outcome = InitFailed(reason)
        }

        val finalState = outcome as InitState
        // initializer is cleared so a later call can start over. The deferred is completed after
        // the lock is released, so waiting callers receive the same finalState.
        synchronized(lock) {
            initState.value = finalState
            initializer = null
        }
        newJob.deferred.complete(finalState)
        return finalState
    }

    // Starts the Mobile Ads SDK and waits for its initialization callback.
    private suspend fun startMobileAds(): InitDone = suspendCancellableCoroutine { cont ->
        MobileAds.initialize(context) { if (cont.isActive) cont.resume(InitDone) }
    }

    /**
     * InitDone in initState answers without locking; otherwise ConnectFaceUtils.initialized is
     * read under its own lock.
     */
    fun isInitialized(): Boolean {

        if (initState.value == InitDone) {
            return true
        }

        return MobileAds.isInitialized()
    }
}
