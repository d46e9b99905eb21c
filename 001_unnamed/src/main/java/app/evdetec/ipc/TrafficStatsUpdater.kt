/*
 * Delivers one tick to a RemoteVpnCallback: first BackgroundTask's four-element byte array, then
 * the service's current elapsedSeconds via onError, then the remaining-seconds tick via
 * onProgress.
 */
package app.evdetec.ipc

import actions.IntAction
import app.ipc.RemoteVpnCallback
import app.evdetec.v2ray.ang.service.V2RayVpnService

class TrafficStatsUpdater(
    val trafficBytes: LongArray,
    val service: V2RayVpnService,
    val tick: Int
) : IntAction {
    override fun invoke(p: Any?): Any {
        val callback = p as RemoteVpnCallback
        callback.onTrafficStats(trafficBytes)
        callback.onError(service.elapsedSeconds)
        callback.onProgress(tick)
        return Unit
    }
}
