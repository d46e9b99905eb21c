/* A new config arrived while loading. */
package unnamed

object ConfigChangedDuringLoad : BlockReason()
