/* What the ads bootstrap learned about this user's ads: session, whether the in-house server serves, consent settings. */
package unnamed

class DemographicDataProvider {
    val session = AdsSession()

    @Volatile
    var bootstrapIsInHouseAd: Boolean = false

    val inHouseAds = InHouseAdsState()

    @Volatile
    var adsConsent: AdsConsent? = null
}
