/*
 * Supplies one of two objects for the service, chosen by kind. Kind 0 returns the system
 * ConnectivityManager; any other value returns a new DefaultNetworkCallback bound to the service.
 */
package app.evdetec.ipc

import actions.VoidAction
import android.content.Context
import android.net.ConnectivityManager
import app.evdetec.v2ray.ang.service.V2RayVpnService

class FactoryCallback(val service: V2RayVpnService, val kind: Int) :
    VoidAction {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                return service.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            }
            else -> {
                return DefaultNetworkCallback(service)
            }
        }
    }
}
