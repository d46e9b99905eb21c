/* Outcome of one provider load. */
package unnamed

sealed interface ProviderLoadResult
