/*
 * Defines suspending requests for ad signals and info; readSignal reads a token without suspending
 * and yields null when there is no token or no pattern match.
 */
package unnamed

interface AdTokenSource {
   fun fetchToken(): Any? {
      // With this default there is no token, so readSignal returns null.
      return null
   }

   suspend fun requestSignals(): Any?

   suspend fun requestAdInfo(): Any?

   companion object {
      // Returns the first capture group of the token pattern found in the fetched token
      suspend fun readSignal(source: AdTokenSource): String? {
         val token: String? = source.fetchToken() as String?
         if (token != null) {
            val match: PatternMatch? = TextPattern.find(TokenFormat.PATTERN, token)
            if (match != null) {
               return (match.groupValues() as List<*>)[1] as String?
            }
         }

         return null
      }
   }
}
