/* Host settings of the in-house ads bootstrap: push token, fetch settings, custom targeting and the event sink. */
package unnamed

class InHouseAdsConfig(
    val fcmToken: String,
    val fetchSettings: FetchSettings,
    val customTargeting: CustomTargeting,
    val eventSink: AdsEventSink,
)
