/* Told how an ads bootstrap ended. */
package unnamed

import kotlinx.coroutines.CancellationException

interface AdsBootstrapListener {
    fun onCompleted(result: AdsBootstrapResult)

    fun onCancelled(cause: CancellationException)
}
