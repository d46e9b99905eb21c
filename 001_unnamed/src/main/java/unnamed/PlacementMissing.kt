/* The config has no such placement. */
package unnamed

object PlacementMissing : BlockReason()
