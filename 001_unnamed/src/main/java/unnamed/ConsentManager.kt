/*
 * Consent for ads through the User Messaging Platform. gatherConsent refreshes the consent
 * information and shows the consent form when one is required; prepare does that and then starts
 * the Mobile Ads SDK when ads may be requested; checkConsent shows the privacy options form.
 */
package unnamed

import android.app.Activity
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** How gathering consent ended. */
sealed class ConsentOutcome

object ConsentObtained : ConsentOutcome()

object ConsentDenied : ConsentOutcome()

class ConsentError(@JvmField val reason: String) : ConsentOutcome()

/** Gathers consent on an activity and reports whether it was obtained. */
interface ConsentHost {
    suspend fun gatherConsent(activity: Activity): ConsentOutcome

    fun isConsentObtained(activity: Activity): Boolean
}

object ConsentManager : ConsentHost {

    override suspend fun gatherConsent(activity: Activity): ConsentOutcome =
        suspendCancellableCoroutine { cont ->
            val info = UserMessagingPlatform.getConsentInformation(activity)
            val params = ConsentRequestParameters.Builder().build()
            info.requestConsentInfoUpdate(activity, params, {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    val outcome = when {
                        formError != null -> ConsentError("ump_form_" + formError.errorCode)
                        info.canRequestAds() -> ConsentObtained
                        else -> ConsentDenied
                    }
                    if (cont.isActive) cont.resume(outcome)
                }
            }, { formError ->
                if (cont.isActive) cont.resume(ConsentError("ump_update_" + formError.errorCode))
            })
        }

    override fun isConsentObtained(activity: Activity): Boolean =
        UserMessagingPlatform.getConsentInformation(activity).consentStatus == ConsentInformation.CONSENT_STATUS_OBTAINED

    /** Gathers consent and, when ads may be requested, starts the Mobile Ads SDK. */
    suspend fun prepare(activity: Activity): ConsentOutcome {
        val outcome = gatherConsent(activity)
        if (outcome == ConsentObtained) {
            MobileAds.initialize(activity.applicationContext) { }
        }
        return outcome
    }

    /** Shows the privacy options form; the answer is the form error, null when it was shown and closed. */
    suspend fun checkConsent(activity: Activity): String? =
        suspendCancellableCoroutine { cont ->
            UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError ->
                if (cont.isActive) cont.resume(formError?.message)
            }
        }
}
