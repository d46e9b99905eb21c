/* The orchestrator is closed. */
package unnamed

object ConfigUpdateClosed : ConfigUpdateResult
