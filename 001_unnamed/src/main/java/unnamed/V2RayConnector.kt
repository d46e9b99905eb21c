/*
 * Singleton that drives the VPN core lifecycle around a service held by soft reference.
 * initCoreEnv must run first: it stores serviceRef and prepares the native core, and connectCore
 * and stopVpn return early while serviceRef is unset or its service has been collected. startVpn
 * launches connectCore on the main-dispatcher scope. connectCore reads the selected server id from
 * the key-value store, builds and optionally rewrites the config, starts the core loop and tunnel,
 * and then posts a notification. stopVpn reverses this: it cancels the job, stops the loop,
 * broadcasts, updates the notification and unregisters the receiver.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.util.Base64

import app.evdetec.v2ray.ang.dto.EConfigType
import app.evdetec.v2ray.ang.dto.ServerConfig
import app.evdetec.v2ray.ang.service.V2RayVpnService

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selvirio.vpn.R
import com.tencent.mmkv.MMKV

import go.Seq

import java.io.Serializable
import java.lang.ref.SoftReference
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import libv2ray.CoreController
import libv2ray.Libv2ray

object V2RayConnector {

    /**
     * A soft reference can be cleared under memory pressure; once cleared, connect and stop do
     * nothing.
     */
    @JvmField
    var serviceRef: SoftReference<*>? = null

    /**
     * Created once when the object initialises and shared by every start and stop; its isRunning
     * flag is the main guard against double starts.
     */
    @JvmField
    val coreController: CoreController = Libv2ray.newCoreController(EncodedHelper(10))

    /**
     * Work launched here runs on the main dispatcher under one parent job.
     */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Main)

    @JvmField
    var connectJob: Job? = null

    /**
     * Set only after the core config was built successfully; stopVpn leaves it unchanged.
     */
    @JvmField
    var activeConfig: ServerConfig? = null

    /**
     * Registered in connectCore and unregistered in stopVpn.
     */
    @JvmField
    val vpnReceiver: MultiEventReceiver = MultiEventReceiver(1)

    /**
     * Created lazily and cast to MMKV when read, for the selected server id.
     */
    @JvmField
    val kvStore: Lazy = Lazy(ProxyStores::primary)

    @JvmStatic
    fun initCoreEnv(ref: SoftReference<*>) {
        // Both the context and the service are read from the same reference; if it was cleared,
        // the context is null and the assets path is empty.
        val context = (ref.get() as V2RayVpnService?)?.applicationContext
        val service = ref.get() as V2RayVpnService?
        val assetsPath = if (service == null) {
            ""
        } else {
            val f = service.getExternalFilesDir("assets")
            // Prefers the external files directory named "assets" and falls back to a private app
            // directory when external storage is unavailable.
            f?.absolutePath ?: service.getDir("assets", Context.MODE_PRIVATE).absolutePath
        }
        val androidId = android.provider.Settings.Secure.ANDROID_ID
        // The UTF-8 bytes are copied into exactly 32 bytes, zero-padded or truncated, then encoded
        // as URL-safe Base64 without padding.
        val deviceId = Base64.encodeToString(
            androidId.toByteArray(Charsets.UTF_8).copyOf(32),
            Base64.NO_PADDING or Base64.URL_SAFE
        )
        // The reference is stored before the native init, so later calls can reach the service
        // even if the native setup throws.
        serviceRef = ref
        Seq.setContext(context)
        Libv2ray.initCoreEnv(assetsPath, deviceId)
        Libv2ray.setSocketProtector(SocketProtectorHolder(10))
    }

    @JvmStatic
    fun startVpn(notification: VpnStatusNotification) {
        val job = connectJob
        // Because && binds tighter than ||, this returns when a job is still active or the core is
        // already running.
        if (job != null && job.isActive || coreController.isRunning) {
            return
        }
        connectJob = scope.launch { connectCore(notification) }
    }

    @JvmStatic
    fun stopVpn(notification: VpnStatusNotification) {
        // Cancelling first keeps an in-flight connectCore from continuing after the stop.
        connectJob?.cancel(null)
        connectJob = null
        // Without a live service nothing is stopped or broadcast, though the job above is already
        // cancelled.
        val service = serviceRef?.get() as V2RayVpnService? ?: return
        if (coreController.isRunning) {
            try {
                SessionTracker.track("core_stop")
                coreController.stopLoop()
            } catch (e: Exception) {
                val message = "Exception: " + e.message
                val crashlytics = FirebaseCrashlytics.getInstance()
                // runCatching ensures that a failure while reporting is itself recorded rather
                // than thrown.
                runCatching {
                    e.printStackTrace()
                    crashlytics.log(message)
                    crashlytics.recordException(e)
                }.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            }
        }
        try {
            // The broadcast is limited to one package by setPackage, and any failure to send it is
            // ignored.
            service.sendBroadcast(Intent().apply {
                action = "app.evdetec.action.v2ray"
                `package` = service.packageName
                putExtra("vpn_diagnostic_attempt_id", SessionTracker.currentSession.id)
                putExtra("key", 41)
                putExtra("content", "" as Serializable)
            })
        } catch (_: Exception) {
        }
        notification.update("Disconnected", "", 0, service.showStatus, 0, false)
        // Unregistering a receiver that was never registered throws; the error is recorded and the
        // stop still completes.
        try {
            (service as Context).unregisterReceiver(vpnReceiver)
        } catch (e: Exception) {
            val message = "Exception: " + e.message
            val crashlytics = FirebaseCrashlytics.getInstance()
            runCatching {
                e.printStackTrace()
                crashlytics.log(message)
                crashlytics.recordException(e)
            }.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
        }
    }

    /**
     * Returns quietly when the service is gone, no server is selected or the stored config cannot
     * be decoded.
     */
    suspend fun connectCore(notification: VpnStatusNotification) {
        val service = serviceRef?.get() as V2RayVpnService? ?: return
        val guid = (kvStore.value as MMKV).decodeString("SELECTED_SERVER") ?: return
        val config = ServerStore.decodeConfig(guid) ?: return

        // The status shows while the service is restarting as well as when showStatus is set.
        notification.update("Connecting", "", 0, service.showStatus || service.restarting, 0, false)

        // Checked after the Connecting update, so a second call leaves that status shown and
        // returns.
        if (coreController.isRunning) return

        val result = CoreConfigBuilder.build(service, guid)

        // A failed build ends with a Disconnected status and no core start.
        if (!result.success) {
            notification.update("Disconnected", "", 0, false, 0, false)
            return
        }

        try {
            val filter = IntentFilter("app.evdetec.action.service")
            filter.addAction(Intent.ACTION_SCREEN_ON)
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            filter.addAction(Intent.ACTION_USER_PRESENT)
            // A registration failure is recorded, but the connection attempt still continues.
            androidx.core.content.ContextCompat.registerReceiver(service, vpnReceiver, filter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED)
        } catch (e: Exception) {
            val message = "Exception: " + e.message
            val crashlytics = FirebaseCrashlytics.getInstance()
            runCatching {
                e.printStackTrace()
                crashlytics.log(message)
                crashlytics.recordException(e)
            }.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
        }

        activeConfig = config
        var content = result.content
        // The routing rewrite applies only with smart routing on, a non-custom config and the
        // domain-strategy preference unset.
        if (service.smartRouting && config.configType != EConfigType.CUSTOM &&
            !AppSettings.getStore().containsKey("pref_routing_domain_strategy")
        ) {
            val root = ByteFormatter.parse(content).asObject()
            val routing = root.getObject("routing")
            if (routing != null && HeaderBuilder.areEqual(routing.get("domainStrategy")?.asString(), "IPIfNonMatch")) {
                val rules = routing.getArray("rules")
                if (rules != null) {
                    // IPIfNonMatch becomes AsIs unless a rule matches by IP on a port other than 53.
                    val hasIpRule = rules.elements.any { rule ->
                        val ruleObject = (rule as JsonElement).asObject()
                        val ips = ruleObject.getArray("ip")
                        // For example, a rule with IPs but port "53" does not count, so a config
                        // whose only IP rules use port 53 is switched to AsIs.
                        ips != null && !ips.elements.isEmpty() &&
                            !HeaderBuilder.areEqual(ruleObject.get("port")?.asString(), "53")
                    }
                    if (!hasIpRule) {
                        routing.addProperty("domainStrategy", "AsIs")
                        content = root.toString()
                    }
                }
            }
        }

        // Start step currently in progress.
        var stage = "prepare local DNS"
        try {
            // When local DNS is enabled, the port comes from settings and falls back to 10853 if
            // missing or not a number; otherwise it is null.
            val proxyLocalDns = if (AppSettings.getStore().getBoolean("pref_local_dns_enabled")) {
                AppSettings.getStore().getString("pref_local_dns_port")?.toIntOrNull() ?: 10853
            } else null

            stage = "resolve server endpoint on physical network"
            // Resolves the endpoint on the IO dispatcher; the returned string is the config passed
            // to the core.
            val resolved = withContext(IoDispatcher.instance) {
                V2RayConfigPatcher(service, config, content, null).invokeSuspend(Unit)
            } as String
            stage = "start Xray core"
            SessionTracker.track("core_start")
            coreController.startLoop(ConfigJson.applyLocalDns(resolved, proxyLocalDns), 0)
            // Turns a start that did not take effect into an exception, so the failure path below
            // runs.
            if (!coreController.isRunning) throw IllegalStateException("Xray core did not start")
            SessionTracker.track("core_running")
            stage = "establish Android TUN and start HEV"
            (serviceRef?.get() as V2RayVpnService?)?.startTunnel()
            System.currentTimeMillis()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (e.message?.contains("REALITY config") == true &&
                e.message?.contains("empty \"password\"") == true
            ) {
            }
            (serviceRef?.get() as V2RayVpnService?)?.onStartFailed()
        }
        // The running notification is posted only when the core runs and the service is in the
        // foreground; otherwise the UI gets code 32 and a Disconnected status.
        if (coreController.isRunning && service.foregroundActive) {
            AccessibilityHelper.sendBroadcast(service, "app.evdetec.action.v2ray", 31, "")
            val builder = notification.builder
            builder.setFlag(8, true)
            // A priority of -1 keeps the persistent notification low in the shade.
            builder.priority = -1
            builder.contentIntent = notification.contentIntent
            builder.contentTitle = NotificationBuilder.limitLength("EvdeTec")
            builder.contentText = NotificationBuilder.limitLength("Tap to open the app")
            val context = notification.context
            builder.color = context
                .resources
                .getColor(R.color.background, null)
            // The notification is posted only while POST_NOTIFICATIONS is granted; without it, the
            // builder is prepared but never shown.
            if (androidx.core.content.ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.POST_NOTIFICATIONS"
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                try {
                    notification.manager.post(builder.build())
                } catch (e: RuntimeException) {
                    // The fixed code E10022 marks this failure point in crash reports.
                    val message = "Exception: " + e.message + ", code: E10022"
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    runCatching {
                        e.printStackTrace()
                        crashlytics.log(message)
                        crashlytics.recordException(e)
                    }.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                }
            }
        } else {
            AccessibilityHelper.sendBroadcast(service, "app.evdetec.action.v2ray", 32, "")
            notification.update("Disconnected", "", 0, false, 0, false)
        }
    }
}
