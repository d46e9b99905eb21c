/* The config was refused for these reasons. */
package unnamed

data class ConfigRejected(val errors: List<String>) : ConfigUpdateResult
