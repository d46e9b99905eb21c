/* The loader of one ad provider, registered with the orchestrator. */
package unnamed

interface ProviderSet {
    val provider: AdProvider

    suspend fun load(request: LoadRequest): ProviderLoadResult
}
