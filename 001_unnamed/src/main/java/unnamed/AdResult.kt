/* Answer to an ad request: an ad, a failure, or a block. */
package unnamed

sealed interface AdResult
