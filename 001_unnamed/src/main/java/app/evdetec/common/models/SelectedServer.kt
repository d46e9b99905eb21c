/*
 * Holds one chosen server's settings; every field has a default, so partially known selections can
 * still be built.
 */
package app.evdetec.common.models

import protocol.Protocol

data class SelectedServer(
    val id: Int = -1,
    val index: Int = 0,
    val protocol: Protocol = Protocol.AUTO,
    val config: String = "",
    val password: String = "",
    val countryIndex: Int = 0,
    val country: String = "",
    val countryCode: String = "",
    val quality: Float = 0f
)
