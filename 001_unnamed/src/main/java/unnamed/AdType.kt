/* How the connection ad is presented, as stored under A4nP8q6M and sent by the server ("interstitialAd" or "nativeAd"). */
package unnamed

enum class AdType {
    interstitialAd,
    nativeAd
}
