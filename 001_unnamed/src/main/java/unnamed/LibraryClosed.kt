/* The orchestrator was closed. */
package unnamed

object LibraryClosed : BlockReason()
