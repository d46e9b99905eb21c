/* Answer of the orchestrator to a new config. */
package unnamed

sealed interface ConfigUpdateResult
