/*
 * Starts the V2Ray core for the server stored under SELECTED_SERVER in MMKV and keeps the
 * service's status notification in step. notifyStatus resolves the live service through serviceRef
 * and builds config text, either custom raw content or a config generated from the proxy outbound.
 * It then registers a receiver, hands the text to the shared v2rayPoint and runs its loop. Finally
 * it broadcasts key 31 or 32 and updates the notification to match. serviceRef must be set before
 * the call, or nothing happens.
 */
package app.evdetec.ipc

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import app.evdetec.v2ray.ang.dto.EConfigType
import app.evdetec.v2ray.ang.dto.ServerConfig
import app.evdetec.v2ray.ang.service.V2RayVpnService
import com.google.android.gms.internal.ads.wv0
import com.google.android.gms.internal.measurement.a5_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ironsource.mediationsdk.d0_2
import com.selvirio.vpn.R
import com.tencent.mmkv.MMKV
import compat.NotificationBuilder
import compat.NotificationManagerWrapper
import config.ConfigResult
import config.ServerConfigManager
import config.V2rayConfigManager
import content.ContextHelper
import core.V2RayCallback
import java.io.Serializable
import java.lang.ref.SoftReference
import libv2ray.Libv2ray
import libv2ray.V2RayPoint
import notification.VpnStatusNotification
import storage.KeyValueStore
import strings.StringUtils

object VpnConnector {
    /**
     * Created once, when the object is first used. The second argument is true on API 25 and
     * above.
     */
    val v2rayPoint: V2RayPoint = Libv2ray.newV2RayPoint(V2RayCallback(13), Build.VERSION.SDK_INT >= 25)
    val lock = wv0(1)
    val mmkv = a5_2.p(d0_2(1))
    /**
     * Assigned just before runLoop, so it holds the last attempted server even if the loop fails.
     */
    var serverConfig: ServerConfig? = null
    /**
     * The garbage collector may clear a SoftReference, after which notifyStatus returns without
     * any effect.
     */
    var serviceRef: SoftReference<ServiceControl>? = null

    fun notifyStatus(vpnStatusNotification: VpnStatusNotification) {
        // A missing service, a missing SELECTED_SERVER or an undecodable config ends the call with
        // no notification change.
        serviceRef?.get()?.let { control ->
            val service = control as V2RayVpnService
            (mmkv.value as MMKV).i("SELECTED_SERVER")?.let { serverId ->
                ServerConfigManager.decodeServerConfig(serverId)?.let { serverConfig ->
                    vpnStatusNotification.update(
                        "Connecting",
                        service.internalMode || service.temporaryMode,
                        false,
                        "",
                        0,
                        0
                    )

                    val point = v2rayPoint
                    // A core that is already running is left alone; the call returns right after
                    // the Connecting update.
                    if (point.isRunning) return

                    // The config is decoded again here. CUSTOM servers use raw text stored under
                    // serverId, falling back to the pretty-printed fullConfig; other types go
                    // through getV2rayConfig. Any exception becomes a failed result.
                    val config = try {
                        val savedConfig = ServerConfigManager.decodeServerConfig(serverId)
                        if (savedConfig == null) {
                            ConfigResult(false, "")
                        } else if (savedConfig.configType == EConfigType.CUSTOM) {
                            var raw = (V2rayConfigManager.serverRawStorage.value as MMKV).i(serverId)
                            // Fall back to the generated config when no custom content is stored
                            if (raw == null || StringUtils.isBlank(raw)) {
                                raw = savedConfig.fullConfig?.toPrettyPrinting()
                            }
                            if (raw == null) ConfigResult(false, "") else ConfigResult(true, raw)
                        } else {
                            val outboundBean = savedConfig.proxyOutbound
                            if (outboundBean == null) ConfigResult(
                                false,
                                ""
                            ) else V2rayConfigManager.getV2rayConfig(service, outboundBean)
                        }
                    } catch (e: Exception) {
                        ConfigResult(false, "")
                    }

                    // A failed config shows Disconnected and returns before the receiver is
                    // registered or the core is touched.
                    if (!config.status) {
                        vpnStatusNotification.update("Disconnected", false, false, "", 0, 0)
                        return
                    }

                    try {
                        val filter = IntentFilter("app.evdetec.v2ray.ang.action.service").apply {
                            addAction(Intent.ACTION_SCREEN_ON)
                            addAction(Intent.ACTION_SCREEN_OFF)
                            addAction(Intent.ACTION_USER_PRESENT)
                        }
                        // Registration failures are only logged; the start continues without the
                        // receiver.
                        ContextHelper.registerReceiver(service, lock, filter)
                    } catch (e: Exception) {
                        val message = "Exception: ${e.message}"
                        val instance = FirebaseCrashlytics.getInstance()
                        runCatching {
                            instance.log(message)
                            instance.recordException(e)
                        }.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                    }

                    point.configureFileContent = config.content
                    point.domainName = serverConfig.v2rayPointDomainAndPort
                    this.serverConfig = serverConfig
                    try {
                        point.runLoop(KeyValueStore.getInstance().getBoolean("pref_prefer_ipv6"))
                    } catch (e: Exception) {
                        val message = "Exception: ${e.message}"
                        val instance = FirebaseCrashlytics.getInstance()
                        runCatching {
                            instance.log(message)
                            instance.recordException(e)
                        }.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                    }

                    if (point.isRunning) {
                        try {
                            Intent().apply {
                                action = "app.evdetec.v2ray.ang.action.activity"
                                setPackage("com.selvirio.vpn")
                                // Key 31 reports a successful start and key 32 a failed one; the
                                // content extra is an empty string in both cases.
                                putExtra("key", 31)
                                putExtra("content", "" as Serializable)
                                service.sendBroadcast(this)
                            }
                        } catch (_: Exception) {
                        }
                        (vpnStatusNotification.builder as NotificationBuilder).apply {
                            // On success the existing builder is restyled and reposted only when
                            // POST_NOTIFICATIONS is granted. A RuntimeException while posting is
                            // logged with code E10022.
                            setFlag(8, true)
                            priority = -1
                            contentIntent = vpnStatusNotification.contentIntent as PendingIntent
                            contentTitle = NotificationBuilder.limitText("EvdeTec")
                            contentText = NotificationBuilder.limitText("Tap to open the app")
                            val context = vpnStatusNotification.service as V2RayVpnService
                            color = context.resources.getColor(R.color.background, null)
                            if (ContextHelper.checkSelfPermission(
                                    context,
                                    "android.permission.POST_NOTIFICATIONS"
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                try {
                                    (vpnStatusNotification.notificationManager as NotificationManagerWrapper).show(build())
                                } catch (e: RuntimeException) {
                                    val message = "Exception: ${e.message}, code: E10022"
                                    val instance = FirebaseCrashlytics.getInstance()
                                    runCatching {
                                        instance.log(message)
                                        instance.recordException(e)
                                    }.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                                }
                            }
                        }
                    } else {
                        try {
                            Intent().apply {
                                action = "app.evdetec.v2ray.ang.action.activity"
                                setPackage("com.selvirio.vpn")
                                putExtra("key", 32)
                                putExtra("content", "" as Serializable)
                                service.sendBroadcast(this)
                            }
                        } catch (_: Exception) {
                        }
                        vpnStatusNotification.update("Disconnected", false, false, "", 0, 0)
                    }
                }
            }
        }
    }
}
