/* The config equals the current one. */
package unnamed

object ConfigUnchanged : ConfigUpdateResult
