/* Creative ids recently served per ad format and ad unit, sent with serve requests so the server can rotate creatives. */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class RecentIdStore {
    data class Key(val type: AdFormat, val adUnit: String)

    val ids = ConcurrentHashMap<Key, MutableSet<String>>()
}
