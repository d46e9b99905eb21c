/* Custom key-value targeting sent with the bootstrap request. */
package unnamed

class CustomTargeting(val params: Map<String, String>)
