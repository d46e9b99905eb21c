/* The bootstrap config in force in this process and where it came from (network or cache). */
package unnamed

class AdsRepository {
    @Volatile
    var config: AdsBootstrapConfig? = null

    @Volatile
    var source: String? = null
}
