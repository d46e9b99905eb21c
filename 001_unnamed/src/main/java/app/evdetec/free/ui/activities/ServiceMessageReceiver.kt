/*
 * Reacts to broadcasts for NewSchoolActivity, with msgType fixed at construction choosing one of
 * three behaviours. Type 0 reads an int "key" extra and updates the binder's boolean preference,
 * the server's cacheEnabled flag and the on-screen connection state for each event code. Type 1
 * rebuilds the shared request header and reloads the controller, and any other type drives the
 * view to Disconnected. For key 61 it also stores a success or failure report and, on success,
 * chooses the next screen step from mainScreenShown and two config flags.
 */
package app.evdetec.free.ui.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.RemoteException
import api.ServiceLocator
import callback.ReportCallback
import com.google.android.gms.internal.measurement.a5_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import config.AppConfig
import model.ReportEntry
import state.ConnectionState
import storage.ReportStorage
import util.HeaderUtils

class ServiceMessageReceiver(
    val activity: NewSchoolActivity,
    val msgType: Int
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        when (msgType) {
            0 -> {
                val server = activity.serverState
                val b = activity.serviceBinder

                // A null intent makes type 0 do nothing, because every branch below reads from it.
                intent?.let { safeIntent ->
                    var isRunningMain = false
                    var isRunningSecond = false

                    // Tunnel status is queried only while the binder is connected; otherwise both
                    // flags stay false, which stops key 11 from changing any state.
                    if (b.connected) {
                        try {
                            isRunningMain = b.vpnBinder.isMainRunning()
                            isRunningSecond = b.vpnBinder.isSecondRunning()
                        } catch (e: RemoteException) {
                            val crashlytics = FirebaseCrashlytics.getInstance()
                            // Logging is wrapped so that a failure inside the Crashlytics calls is
                            // itself recorded instead of escaping onReceive; handling then goes on
                            // with whatever flags were read before the exception.
                            runCatching {
                                crashlytics.log("RemoteException, mMsgReceiver in Activity, code: E10001")
                                crashlytics.recordException(e)
                            }.exceptionOrNull()?.let {
                                FirebaseCrashlytics.getInstance().recordException(it)
                            }
                        }
                    }

                    // Keys without a branch, including the default 0 when the extra is missing,
                    // are ignored.
                    val key = safeIntent.getIntExtra("key", 0)

                    when (key) {
                        12 -> {
                            // Keys 12 and 41 are handled identically: the preference and
                            // cacheEnabled are both cleared, with no change to the view.
                            b.setBooleanPref(false)
                            server.cacheEnabled = false
                        }
                        11 -> {
                            b.setBooleanPref(true)
                            // State only moves when at least one tunnel is running. Going through
                            // Connecting before Connected lets observers see the full transition
                            // rather than a jump.
                            if (isRunningMain || isRunningSecond) {
                                server.cacheEnabled = true
                                if (activity.connectionView.state == ConnectionState.Disconnected) {
                                    activity.updateConnectionState(ConnectionState.Connecting)
                                    activity.updateConnectionState(ConnectionState.Connected)
                                }
                            }
                        }
                        31 -> {
                            // Key 31 marks the service as on and launches the second task, and
                            // runs animation step 2 only if the main screen is showing.
                            b.setBooleanPref(true)
                            server.cacheEnabled = true

                            b.launchSecondTask(activity)

                            if (activity.mainScreenShown) {
                                activity.startConnectingAnimation(2)
                            }
                        }
                        32 -> {
                            // Key 32 clears the state and asks the binder to retry, passing the
                            // activity three times along with whether the main screen is shown.
                            b.setBooleanPref(false)
                            server.cacheEnabled = false
                            activity.serviceBinder.retryConnect(
                                activity, activity, activity, server, activity.mainScreenShown
                            )
                        }
                        61 -> {
                            val message = safeIntent.getStringExtra("content")
                            // A missing content extra makes key 61 do nothing; any text containing
                            // "Success" counts as a success and all other text as a failure, so
                            // "Connect Success" succeeds and "Timeout" fails.
                            message?.let { msg ->
                                if (msg.contains("Success")) {
                                    // Loading animation step 4 runs only off the main screen and
                                    // only when both config flags hold, their defaults being true
                                    // and false respectively.
                                    if (!activity.mainScreenShown
                                        && AppConfig.getBoolean("G2lM9n7S", true)
                                        && AppConfig.getBoolean("G7xP3n5Q", false)
                                    ) {
                                        activity.startLoadingAnimation(4)
                                    }
                                    // Set on every success, before the three paths below choose
                                    // how the main screen is reached.
                                    activity.pendingMainScreen = true

                                    val protocolName = server.protocol.name.lowercase()
                                    val serverPort = server.serverPort
                                    val reportEntry = ReportEntry(
                                        protocol = protocolName,
                                        server = serverPort,
                                        success = true
                                    )
                                    // The entry is stored first, so the request sends the whole
                                    // stored list including it; the response goes to
                                    // ReportCallback(6).
                                    ReportStorage.addReport(reportEntry)

                                    ServiceLocator.reportRequestService.sendReports(
                                        a5_2.k().f,
                                        com.bumptech.glide.d_2.i(),
                                        ReportStorage.getReports()
                                    ).enqueue(ReportCallback(6))

                                    // Exactly one of three paths runs: on the main screen,
                                    // animation step 3 plus six connection result handlers;
                                    // otherwise, with the second flag on, six ad-related handlers;
                                    // otherwise the main screen is marked ready and checked at
                                    // once.
                                    if (activity.mainScreenShown) {
                                        activity.startConnectingAnimation(3)
                                        a5_2.j().f(
                                            { activity.defaultMode() },
                                            { activity.setMainError() },
                                            { activity.onVpnSecondConnected() },
                                            { activity.onVpnSecondError() },
                                            { activity.onVpnBothConnected() },
                                            { activity.onVpnBothError() }
                                        )
                                    } else if (AppConfig.getBoolean("G7xP3n5Q", false)) {
                                        a5_2.j().e(
                                            { activity.showReturnSecondAdsLoadInter() },
                                            { activity.showReturnMainAdsLoadInter() },
                                            { activity.showReturnSecondAdsShowInter() },
                                            { activity.showReturnMainAdsShowInter() },
                                            { activity.loadReturnMainAdsLoadInter() },
                                            { activity.loadReturnMainAdsShowInter() }
                                        )
                                    } else {
                                        activity.mainScreenReady = true
                                        activity.checkPendingMainScreen()
                                    }
                                } else {
                                    val protocolName = server.protocol.name.lowercase()
                                    val serverPort = server.serverPort
                                    val reportEntry = ReportEntry(
                                        protocol = protocolName,
                                        server = serverPort,
                                        success = false
                                    )
                                    // A failure is stored but not sent here, and unlike keys 12
                                    // and 32 it leaves the preference and cacheEnabled as they are
                                    // before retrying with the same arguments as key 32.
                                    ReportStorage.addReport(reportEntry)

                                    activity.serviceBinder.retryConnect(
                                        activity, activity, activity,
                                        server, activity.mainScreenShown
                                    )
                                }
                            }
                        }
                        41 -> {
                            b.setBooleanPref(false)
                            server.cacheEnabled = false
                        }
                    }
                }
            }
            1 -> {
                // Type 1 ignores the intent entirely; the header is replaced before the controller
                // reload is called.
                ServiceLocator.requestHeader.value = HeaderUtils.createHeader()
                activity.vpnController.reload(activity, activity, true)
            }
            else -> {
                // Going through Disconnecting before Disconnected mirrors the two-step transition
                // used for key 11.
                activity.updateConnectionState(ConnectionState.Disconnecting)
                activity.updateConnectionState(ConnectionState.Disconnected)
            }
        }
    }
}
