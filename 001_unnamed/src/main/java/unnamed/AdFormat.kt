/* Format of an ad placement in the ads catalog. */
package unnamed

enum class AdFormat {
    Banner,
    Interstitial,
    Native,
    AppOpen,
    Rewarded
}
