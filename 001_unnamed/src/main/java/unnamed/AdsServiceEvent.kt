/* Events of the ads service. */
package unnamed

sealed class AdsServiceEvent {
    /** The bootstrap fell back to the app's local AdMob set-up. */
    data class LocalAdMobLoaded(val reason: String) : AdsServiceEvent()
}
