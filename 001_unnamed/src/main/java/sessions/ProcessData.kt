package sessions

import kotlinx.serialization.Serializable

/** Process info: its pid and a uuid. */
@Serializable
internal data class ProcessData(
    val pid: Int,
    val uuid: String
) {
    /**
     * An empty companion lets extension members be declared on ProcessData.Companion.
     */
    companion object
}
