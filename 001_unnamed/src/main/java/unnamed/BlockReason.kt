/* Why a request may not reach any provider. */
package unnamed

sealed class BlockReason
