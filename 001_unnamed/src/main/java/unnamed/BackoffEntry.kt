/* A no-fill answered again, without asking a provider, until expiresAt under the same revision. */
package unnamed

class BackoffEntry(val revision: String, val error: ProviderError, val expiresAt: Long)
