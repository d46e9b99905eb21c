/* Key of a placement in the ads config, also the key of its frequency-cap record. */
package unnamed

data class CapKey(val placementId: String)
