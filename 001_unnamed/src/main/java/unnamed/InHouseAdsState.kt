/* Whether the in-house ads are in use this session, and since when (epoch ms, 0 = not in use). */
package unnamed

class InHouseAdsState {
    @Volatile
    var activeSinceMillis: Long = 0L

    /** The bootstrap put the in-house server in the provider list: in-house ads are in use from now on. */
    fun onInHouseAdShown() {
        if (activeSinceMillis == 0L) activeSinceMillis = System.currentTimeMillis()
    }
}
