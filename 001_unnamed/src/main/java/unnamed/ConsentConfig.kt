/* Consent section of the bootstrap config. */
package unnamed

data class ConsentConfig(val guidePath: String, val minSdkVersion: Int, val lastModified: Long, val etag: String?)
