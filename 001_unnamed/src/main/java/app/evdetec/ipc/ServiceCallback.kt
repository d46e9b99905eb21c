/*
 * Pushes service state into a RemoteVpnCallback. Action 0 sends selectedIndex only; action 1 sends
 * timerOffset, internalMode and selectedIndex in that order; any other value sends elapsedSeconds
 * through onError. A non-callback argument throws ClassCastException.
 */
package app.evdetec.ipc

import actions.IntAction
import app.ipc.RemoteVpnCallback
import app.evdetec.v2ray.ang.service.V2RayVpnService

class ServiceCallback(
    val service: V2RayVpnService,
    val action: Int
) : IntAction {
    override fun invoke(p: Any?): Any {
        val callback = p as RemoteVpnCallback
        when (action) {
            0 -> callback.onStateChanged(service.selectedIndex)
            1 -> {
                callback.onStatusChanged(service.timerOffset)
                callback.onRunningChanged(service.internalMode)
                callback.onStateChanged(service.selectedIndex)
            }
            else -> callback.onError(service.elapsedSeconds)
        }
        return Unit
    }
}
