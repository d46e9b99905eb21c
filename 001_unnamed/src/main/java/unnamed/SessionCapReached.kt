/* The placement was shown as often as allowed this session. */
package unnamed

object SessionCapReached : BlockReason()
