/* Ads are switched off in the config. */
package unnamed

object GlobalDisabled : BlockReason()
