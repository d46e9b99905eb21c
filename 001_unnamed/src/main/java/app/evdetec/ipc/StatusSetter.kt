/*
 * Forwards one fixed int to a RemoteVpnCallback's onStatusChanged. Any other argument type throws
 * ClassCastException.
 */
package app.evdetec.ipc

import actions.IntAction
import app.ipc.RemoteVpnCallback

class StatusSetter(val value: Int) : IntAction {
    override fun invoke(p: Any?): Any {
        val callback = p as RemoteVpnCallback
        callback.onStatusChanged(value)
        return Unit
    }
}
