/* The placement was shown too recently; loads are allowed again at until (epoch ms). */
package unnamed

data class CooldownActive(val until: Long) : BlockReason()
