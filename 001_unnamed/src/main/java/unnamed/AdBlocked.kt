/* No ad: the request was not allowed to reach a provider. */
package unnamed

data class AdBlocked(val reason: BlockReason) : AdResult
