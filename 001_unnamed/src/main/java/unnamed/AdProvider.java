/* Ad providers of the waterfall: Google AdMob and the in-house ad server. */
package unnamed;

public enum AdProvider {
    AdMob,
    InHouse
}
