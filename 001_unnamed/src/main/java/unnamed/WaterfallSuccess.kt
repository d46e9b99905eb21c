/* The waterfall got an ad; source is the label explaining why this provider served it (such as admob_no_fill). */
package unnamed

data class WaterfallSuccess(val ad: LoadedAd, val source: String?) : WaterfallResult
