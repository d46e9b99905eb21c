/* The gift tiers' rewarded placements and the user rewarded ads are credited to, read from the stores. */
package unnamed

/** A gift tier and the rewarded ad unit that pays it (the app's reward unit). */
class GiftReward(@JvmField val number: Int?, @JvmField val adUnitId: String?)

/** The stored gift tiers, each paid by the stored reward ad unit. */
fun giftRewards(): List<GiftReward> {
    val unit = ConfigStore.prefs.getString("reward", "")?.takeIf { it.isNotBlank() }
    return GiftStorage.loadGifts().mapNotNull { gift ->
        (gift as? ServerSession.ProfileItem)?.let { GiftReward(it.giftValue, unit) }
    }
}

/** The user id rewarded ads are credited to: the stored account id. */
fun adsUserId(): String = ConfigStore.userId() ?: ""
