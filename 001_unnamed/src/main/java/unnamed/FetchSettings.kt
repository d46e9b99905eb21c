/* How the bootstrap config is fetched: request timeout. */
package unnamed

class FetchSettings(val timeoutMillis: Long)
