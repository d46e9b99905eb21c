/* What requestAd does, decided under the orchestrator's lock. */
package unnamed

sealed interface LoadDecision
