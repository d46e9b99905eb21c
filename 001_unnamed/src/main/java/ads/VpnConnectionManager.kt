/*
 * Drives VPN connection attempts from the main screen. onScenario stores the requested ConnectMode
 * and, depending on its ordinal, updates the connection state, sends a stop broadcast and usually
 * calls connectDelayed. connectDelayed runs startVpn at once or posts it to the main looper.
 * startVpn either starts V2RayVpnService or saves the scenario and asks the activity for VPN
 * permission. retryConnect uses serverPool.maxSize as a retry counter to pick the next server or
 * report a failure. The connected flag and vpnBinder describe the bound remote service;
 * unbindVpnService clears both.
 */
package ads

import android.content.Context
import android.os.DeadObjectException
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.evdetec.free.ui.activities.NewSchoolActivity
import app.evdetec.free.ui.activities.RemoteVpnCallbackStub
import app.evdetec.v2ray.ang.service.V2RayVpnService
import callbacks.ConnectionView
import callbacks.LoadingView
import callbacks.MainScreenView
import com.google.android.gms.internal.measurement.a5_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import compat.ServiceStarter
import config.AppConfig
import app.ipc.RemoteVpnService
import modes.ConnectMode
import pool.ServerPool
import results.IndexRange
import states.ConnectionState
import storage.KeyValueStore

class VpnConnectionManager(
    val activity: RemoteVpnCallbackStub
) {
    /**
     * unbindVpnService acts only when this is true and resets it to false.
     */
    var connected = false

    var vpnBinder: RemoteVpnService? = null

    /**
     * The same instance is later passed to unbindService, so unbinding matches the binding that
     * used it.
     */
    val serviceConnection = VpnServiceConnection(this)
    /**
     * startVpn reads this for its extras and saved state, so onScenario must set it before any
     * start.
     */
    var scenario = ConnectMode.NONE

    fun onScenario(
        context: Context,
        connectionView: ConnectionView,
        loadingView: LoadingView,
        mainView: MainScreenView,
        serverPool: ServerPool,
        mode: ConnectMode
    ) {
        var delayMs = 0
        scenario = mode
        // Branches use the enum ordinal, so reordering the ConnectMode constants would change
        // which branch each mode runs.
        when (scenario.ordinal) {
            // Ordinal 0 only logs to Crashlytics; an exception thrown while logging is itself
            // recorded.
            0 -> {
                val instance = FirebaseCrashlytics.getInstance()
                runCatching {
                    instance.log("Scenario NONE occurred!")
                }.exceptionOrNull()?.let { err -> FirebaseCrashlytics.getInstance().recordException(err) }
            }
            // Ordinals 1 and 2 start immediately and keep the current retry count.
            1, 2 -> {
                loadingView.setLoadingState(3)

                connectDelayed(
                    context,
                    connectionView,
                    mainView,
                    serverPool,
                    false,
                    delayMs
                )
                return
            }
            3 -> {
                // With the cache enabled, ordinal 3 disconnects and sends a stop broadcast.
                // Otherwise it connects at once and resets the retries.
                if (serverPool.isCacheEnabled) {
                    connectionView.updateConnectionState(ConnectionState.Disconnected)
                    sendStopBroadcast(context)
                    return

                } else {
                    connectionView.updateConnectionState(ConnectionState.Connecting)
                    delayMs = 0

                    connectDelayed(
                        context,
                        connectionView,
                        mainView,
                        serverPool,
                        true,
                        delayMs
                    )
                    return
                }
            }
            4 -> {
                // Ordinal 4 always stops first, then starts 500 ms later with retries reset.
                connectionView.updateConnectionState(ConnectionState.Connecting)
                sendStopBroadcast(context)
                delayMs = 500

                connectDelayed(
                    context,
                    connectionView,
                    mainView,
                    serverPool,
                    true,
                    delayMs
                )
                return
            }
            5 -> {
                // When bound, auto-start is switched off on the remote service. A
                // DeadObjectException is ignored, other RemoteExceptions are logged, and the state
                // becomes Connected either way.
                if (connected) {
                    try {
                        vpnBinder!!.setAutoStart(false)
                    } catch (e: DeadObjectException) {
                    } catch (e: android.os.RemoteException) {
                        val instance = FirebaseCrashlytics.getInstance()
                        runCatching {
                            instance.log("RemoteException, unbindVpnService in V2rayManager, code: E10018")
                            instance.recordException(e)
                        }.exceptionOrNull()?.let {
                             err -> FirebaseCrashlytics.getInstance().recordException(err) }
                    }
                }
                connectionView.updateConnectionState(ConnectionState.Connected)
                return
            }
            6 -> {
                // Ordinal 6 stops only when the cache is enabled. It then always shows Connecting
                // and starts after 500 ms with retries reset.
                if (serverPool.isCacheEnabled) {
                    connectionView.updateConnectionState(ConnectionState.Disconnected)
                    sendStopBroadcast(context)
                }
                connectionView.updateConnectionState(ConnectionState.Connecting)
                delayMs = 500

                connectDelayed(
                    context,
                    connectionView,
                    mainView,
                    serverPool,
                    true,
                    delayMs
                )
                return
            }
        }
    }

    fun retryConnect(
        context: Context,
        connectionView: ConnectionView,
        mainView: MainScreenView,
        serverPool: ServerPool,
        showToast: Boolean?
    ) {
        if (serverPool.isCacheEnabled) {
            sendStopBroadcast(context)
        }
        val result: IndexRange<Boolean, String>
        // maxSize is incremented before the check. With currentSize 3 after a reset to 0, the
        // first call makes it 1 and retries, the second makes it 2 and retries, and the third
        // makes it 3 and reports "Retry limit reached".
        serverPool.maxSize++
        if (serverPool.maxSize < serverPool.currentSize) {
            // The first flag, default true, allows auto retry at all. The second, default false,
            // picks the next server in the selected country instead of a random one.
            if (AppConfig.store.getBoolean("r6W8s2zJ", true)) {
                if (AppConfig.store.getBoolean("Yx2k4VpB", false)) {
                    if (!serverPool.servers.isEmpty()) {
                        if (serverPool.selectedServer.countryIndex() >= 0 &&
                            serverPool.selectedServer.countryIndex() < serverPool.servers.size
                        ) {
                            val country = serverPool.servers[serverPool.selectedServer.countryIndex()]
                            if (country.servers.isEmpty()) {
                                result = IndexRange(false, "No servers found for ${serverPool.serverName}.")
                            } else {
                                // The retry counter doubles as a position in the country list:
                                // maxSize 1 selects that country's second server.
                                if (serverPool.maxSize < country.servers.size) {
                                    serverPool.selectServer(connectionView, country.servers[serverPool.maxSize].id)
                                    result = IndexRange(true, "")
                                } else {
                                    result = IndexRange(false, "Connection failed, No more ${serverPool.serverName} server is available")
                                }
                            }
                        } else {
                            result = IndexRange(false, "Invalid country index.")
                        }
                    } else {
                        result = IndexRange(false, "No servers are available to retry. Please relaunch the EvdeTec.")
                    }
                } else {
                    serverPool.selectRandom(connectionView, true)
                    result = IndexRange(true, "")
                }
            } else {
                result = IndexRange(false, "Connection failed, Select another server or Turn on auto retry.")
            }
        } else {
            result = IndexRange(false, "Retry limit reached")
        }

        // A successful pick reconnects after 500 ms without resetting retries, so the counter
        // keeps advancing on repeated failures.
        if (result.success) {
            connectDelayed(
                context,
                connectionView,
                mainView,
                serverPool,
                false,
                500
            )
        } else {
            // When no toast is wanted, the failure flags are set on the activity and it handles
            // the failure. Otherwise the message is toasted and the UI moves through Disconnecting
            // to Disconnected.
            if (!showToast!!) {
                val screen = mainView as NewSchoolActivity
                screen.connectionFailed = true
                screen.pendingFailureNotice = true
                screen.handleConnectionFailure()
            } else {
                Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                connectionView.updateConnectionState(ConnectionState.Disconnecting)
                connectionView.updateConnectionState(ConnectionState.Disconnected)
            }
        }
    }

    fun connectDelayed(
        context: Context,
        connectionView: ConnectionView,
        mainView: MainScreenView,
        serverPool: ServerPool,
        resetRetries: Boolean?,
        delayMs: Int?
    ) {
        // A delay of 0 runs startVpn synchronously on the caller's thread; any other value posts
        // it to the main looper.
        if (delayMs!! != 0) {
            android.os.Handler(android.os.Looper.getMainLooper())
                .postDelayed({ startVpn(context, mainView, serverPool, resetRetries) }, delayMs.toLong())
        } else {
            startVpn(context, mainView, serverPool, resetRetries)
        }
    }

    fun startVpn(
        context: Context,
        mainView: MainScreenView,
        serverPool: ServerPool,
        resetRetries: Boolean?
    ) {
        // Resetting sets the retry counter to 0, so retryConnect gets the full number of attempts
        // again.
        if (resetRetries!!) serverPool.maxSize = 0

        // VpnService.prepare returns null once VPN permission is granted, so the service can start
        // directly. IS_INTERNAL marks CONNECT_AT_SPLASH_INTERNALLY, and IS_TEMPORARY marks either
        // splash mode.
        val intent = android.net.VpnService.prepare(context)
        if (intent == null) {
            val bundle = android.os.Bundle()
            bundle.putBoolean("app.evdetec.free.IS_INTERNAL", scenario == ConnectMode.CONNECT_AT_SPLASH_INTERNALLY)
            bundle.putBoolean("app.evdetec.free.IS_TEMPORARY", (scenario == ConnectMode.CONNECT_AT_SPLASH_INTERNALLY) || (scenario == ConnectMode.CONNECT_AT_SPLASH))
            bundle.putBoolean("app.evdetec.free.DIRECT", a5_2.k().d)
            val serviceIntent = android.content.Intent(context.applicationContext, V2RayVpnService::class.java)
            serviceIntent.putExtras(bundle)
            // From API 26 the service is started through ServiceStarter.startForeground; older
            // versions use a plain startService.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                ServiceStarter.startForeground(context, serviceIntent)
            } else {
                context.startService(serviceIntent)
            }
        } else {
            // Before asking for permission, the scenario value is saved and continueFromUser is
            // set true unless the mode is a splash one, so the flow can resume from the permission
            // result.
            KeyValueStore.instance().putInt(scenario.value, "scenario")
            KeyValueStore.instance().putBoolean(
                "continueFromUser",
                scenario != ConnectMode.CONNECT_AT_SPLASH_INTERNALLY && scenario != ConnectMode.CONNECT_AT_SPLASH
            )
            (mainView as NewSchoolActivity).requestVpnPermission(intent)
        }
    }

    /**
     * The callback is unregistered before unbinding. Remote exceptions are caught, so the binder
     * is still cleared, the service unbound and connected reset.
     */
    fun unbindVpnService(activity: AppCompatActivity) {
        if (connected) {
            try {
                vpnBinder?.unregisterCallback(this.activity)
            } catch (e: DeadObjectException) {
            } catch (e: android.os.RemoteException) {
                val instance = FirebaseCrashlytics.getInstance()
                runCatching {
                    instance.log("RemoteException, unbindVpnService in V2rayManager, code: E10017")
                    instance.recordException(e)
                }.exceptionOrNull()?.let { err -> FirebaseCrashlytics.getInstance().recordException(err) }
            }
            vpnBinder = null
            activity.unbindService(serviceConnection)
            connected = false
        }
    }

    companion object {
        @JvmStatic
        fun setBooleanPref(value: Boolean) {
            a5_2.k().b = value
        }

        @JvmStatic
        fun sendStopBroadcast(context: Context) {
            try {
                val intent = android.content.Intent().apply {
                    action = "app.evdetec.v2ray.ang.action.service"
                    setPackage("com.selvirio.vpn")
                    putExtra("key", 4)
                    putExtra("content", "" as java.io.Serializable)
                }
                context.sendBroadcast(intent)
            } catch (e: Exception) {
            }
        }
    }
}
