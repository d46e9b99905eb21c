/* Failure of an ad provider, with a diagnostic code; the subclasses are the failure kinds the waterfall tells apart. */
package unnamed

sealed class ProviderError(val code: String) : AdError {
    override fun toString(): String = "${javaClass.simpleName}($code)"
}
