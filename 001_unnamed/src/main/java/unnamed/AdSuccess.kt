/* A ready ad; fromCache when it was already published for the key. */
package unnamed

data class AdSuccess(val ad: LoadedAd, val fromCache: Boolean) : AdResult
