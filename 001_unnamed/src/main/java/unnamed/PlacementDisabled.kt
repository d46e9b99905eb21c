/* The placement is switched off. */
package unnamed

object PlacementDisabled : BlockReason()
