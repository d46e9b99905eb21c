/* The config was taken. */
package unnamed

object ConfigUpdated : ConfigUpdateResult
