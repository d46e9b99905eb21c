/* The ad published for a key, the config revision it was loaded under, its source label and whether it was shown. */
package unnamed

class ActiveAd(val ad: LoadedAd, val revision: String, val source: String?) {
    @Volatile
    var shown: Boolean = false
}
