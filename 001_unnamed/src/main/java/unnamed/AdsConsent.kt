/* Ad-consent settings from the bootstrap config: personalised ads, the consent guide page and its version. */
package unnamed

data class AdsConsent(
    val isAdsPersonalized: Boolean,
    val guidePath: String,
    val minSdkVersion: Int,
    val lastModified: Long,
    val etag: String?,
)
