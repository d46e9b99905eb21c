/*
 * Runs an action bound to an activity, chosen by a byte. Kind 0 shows an ad and records a
 * not-attempted event for the VPN connection placement, kind 1 checks consent, and any other kind
 * prepares consent.
 */
package unnamed

import android.app.Activity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs one of three suspend actions on [activity], chosen by [kind].
 */
class ActivityConsentTask(private val activity: Activity, private val kind: Byte) : suspend (CoroutineScope) -> Unit {

  // Java launches pass the continuation slot (null) before the kind byte.
  constructor(activity: Activity, continuation: Continuation<*>?, kind: Byte) : this(activity, kind)

  override suspend fun invoke(scope: CoroutineScope) {
    run()
  }

  suspend fun run(): Any? {
    return when (kind.toInt()) {
      0 -> {
        AdsSdk.showAd(activity, null)
        val tracker = AdsSdk.tracker ?: return Unit
        // A configured native format selects the native placement; any other format selects the
        // interstitial one.
        val placement =
          if (AdType.valueOf(ConfigStore.prefs.getString("A4nP8q6M", "interstitialAd")) == AdType.nativeAd)
            "vpn_connection_native"
          else
            "vpn_connection_interstitial"
        // The tracker's lock keeps the session lookup and the event dispatch together. With no
        // session, no event is sent.
        synchronized(tracker) {
          if (placement == "vpn_connection_interstitial" || placement == "vpn_connection_native") {
            val session = tracker.session()
            if (session != null) {
              tracker.sink.invoke(session.buildEvent(placement, "not_attempted", false, null, System.currentTimeMillis()))
            }
          }
        }
        Unit
      }
      1 -> {
        ConsentManager.checkConsent(activity)
        Unit
      }
      else -> ConsentManager.prepare(activity)
    }
  }
}
