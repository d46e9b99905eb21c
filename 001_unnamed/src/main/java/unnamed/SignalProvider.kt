/*
 * Defines a signal source whose default loadSignals stores an mp3 built from getSignalConfig and
 * then runs fetchSignals inside a trace opened by p24.a. Implementers supply only the config and
 * the fetch, and loadSignals turns every failure into one of a few exception types.
 */
package unnamed

import ads_mobile_sdk.a21
import ads_mobile_sdk.a31
import ads_mobile_sdk.d41
import ads_mobile_sdk.f21
import ads_mobile_sdk.f34
import ads_mobile_sdk.m21
import ads_mobile_sdk.mp3
import ads_mobile_sdk.n41
import ads_mobile_sdk.p24
import ads_mobile_sdk.w31
import android.content.pm.PackageManager
import kotlinx.coroutines.TimeoutCancellationException
import java.util.concurrent.CancellationException

/**
 * Interface for retrieving signals.
 */
interface SignalProvider {
    /** Loads the signals. */
    suspend fun loadSignals(): SignalResult {
        return p24.a(w31.CUI_NAME_SIGNAL, TraceDefaults, true).use { trace ->
            try {
                p24.a().e().t = mp3(getSignalConfig(), 6)
                val result = fetchSignals()
                // An m21 result is also handed to f34.a with false before it is returned.
                if (result is m21) {
                    f34.a(result, false)
                }
                result
            } catch (e: Throwable) {
                trace.b(e)
                // ForwardedException is recorded on the trace and then rethrown unchanged.
                if (e is ForwardedException) throw e
                // Cancellations are not reported as failures.
                if (e !is TimeoutCancellationException && e !is CancellationException) {
                    trace.a(e)
                }
                // The timeout case must come first because TimeoutCancellationException is itself
                // a CancellationException: timeouts become n41, other cancellations become a21,
                // a31 is rethrown as is, and anything else is wrapped in f21.
                throw when (e) {
                    is TimeoutCancellationException -> n41(e)
                    is CancellationException -> a21(e)
                    is a31 -> e
                    else -> f21(e)
                }
            }
        }
    }

    /** Gets the signal config. */
    fun getSignalConfig(): d41

    /** Fetches the signals. */
    @Throws(f21::class, PackageManager.NameNotFoundException::class)
    suspend fun fetchSignals(): SignalResult
}
