/*
 * Runs one of two jobs for the VPN service, chosen by i. With i 0 it is the periodic session tick:
 * it reads this app's UID byte counters from TrafficStats, compares them with the baselines in
 * service.trafficHelper, broadcasts the session totals, and pushes a TrafficStatsUpdater to the
 * service's callbacks. It then ends the session once elapsed seconds reach timerOffset, may show a
 * session-ending notification with an extension intent, and refreshes the status notification. Any
 * other i blocks on service.process and restarts the core afterwards if the service is still
 * running. lastRemaining only carries over between ticks when the same instance is run again.
 */
package app.evdetec.ipc

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.net.TrafficStats
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.evdetec.v2ray.ang.service.V2RayVpnService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selvirio.vpn.R
import compat.NotificationBuilder
import compat.NotificationChannels
import compat.NotificationManagerWrapper
import content.ContextHelper
import events.CallbackEvent
import notification.ChannelFactory
import strings.StringUtils
import tasks.DelayedTask

class BackgroundTask(val service: V2RayVpnService, val i: Int) :
    Runnable {
    private var lastRemaining = 0

    override fun run() {
        when (i) {
            0 -> {
                if (!service.stopped) {
                    // Integer division truncates. For example, lastTrafficTime 90,700 ms ago gives
                    // 90 seconds.
                    service.elapsedSeconds = ((System.currentTimeMillis() - service.lastTrafficTime) / 1000).toInt()
                    val diffRxRel: Long
                    val diffRxAbs: Long
                    val diffTxRel: Long
                    val diffTxAbs: Long
                    val helper = service.trafficHelper
                    helper.apply {
                        val uid = android.os.Process.myUid()
                        val currentTx = TrafficStats.getUidTxBytes(uid)
                        val currentRx = TrafficStats.getUidRxBytes(uid)
                        // also yields the old lastRx before the block stores the new reading. With
                        // lastRx 1000 and currentRx 1500 the delta is 500, and lastRx becomes
                        // 1500; the absolute value is measured from startRx instead.
                        diffRxRel = currentRx - lastRx.also { lastRx = currentRx }
                        diffRxAbs = currentRx - startRx
                        diffTxRel = currentTx - lastTx.also { lastTx = currentTx }
                        diffTxAbs = currentTx - startTx
                    }
                    // Layout: [0] rx since last tick, [1] tx since last tick, [2] rx since start,
                    // [3] tx since start. The indexes below and TrafficStatsUpdater's receivers
                    // rely on this order.
                    val traffic = longArrayOf(diffRxRel, diffTxRel, diffRxAbs, diffTxAbs)
                    val trafficIntent = Intent()
                    trafficIntent.action = "com.selvirio.vpn.traffic_action"
                    // k's result is read as a pair: [0] goes into the session extra and [1] into
                    // the unit extra.
                    val download = com.bumptech.glide.d_2.k(traffic[2], false)
                    val upload = com.bumptech.glide.d_2.k(traffic[3], false)
                    trafficIntent.putExtra("com.selvirio.vpn.download_session", download[0])
                    trafficIntent.putExtra("com.selvirio.vpn.download_unit", download[1])
                    trafficIntent.putExtra("com.selvirio.vpn.upload_session", upload[0])
                    trafficIntent.putExtra("com.selvirio.vpn.upload_unit", upload[1])
                    trafficIntent.putExtra("com.selvirio.vpn.download_all", traffic[2])
                    trafficIntent.putExtra("com.selvirio.vpn.upload_all", traffic[3])
                    helper.context.sendBroadcast(trafficIntent)
                    // Despite its name this is the remaining time. With timerOffset 3600 and
                    // elapsedSeconds 3000 it is 600, which TrafficStatsUpdater forwards through
                    // onProgress.
                    val elapsed = service.timerOffset - service.elapsedSeconds
                    service.notifyCallbacks(TrafficStatsUpdater(traffic, service, elapsed))

                    if (service.elapsedSeconds >= service.timerOffset) {
                        service.internalMode = false
                        service.teardown()
                        service.notifyCallbacks(CallbackEvent(1))

                        service.baseContext.sendBroadcast(Intent().apply {
                            action = "com.selvirio.vpn.timer_disconnect_action"
                        })
                    }

                    val statusFormat = service.getString(R.string.statusline_bytecount_new)
                    val status = String.format(
                        statusFormat,
                        "${com.bumptech.glide.d_2.k(traffic[0] / 2, true)[0]} ${com.bumptech.glide.d_2.k(traffic[0] / 2, true)[1]}",
                        "${com.bumptech.glide.d_2.k(traffic[1] / 2, true)[0]} ${com.bumptech.glide.d_2.k(traffic[1] / 2, true)[1]}"
                    )
                    service.lastError = status

                    if (!service.stopped) {
                        val remainingTime = service.timerOffset - service.elapsedSeconds
                        // True when any value from remainingTime+1 up to, but not including,
                        // lastRemaining is a multiple of checkIntervalSeconds. With last 121 and
                        // now 119 the range is {120}, and 120 % 60 == 0. A nonzero
                        // checkIntervalSeconds is needed whenever the range is non-empty, or %
                        // throws.
                        val skipped = (remainingTime + 1 until lastRemaining).any { it % service.checkIntervalSeconds == 0 }
                        lastRemaining = remainingTime
                        if (!service.temporaryMode) {
                            // The reminder window is remaining time at or below
                            // idleIntervalSeconds, excluding exactly 0. At 0 or above the window
                            // the else branch reports false with 0 remaining. In temporaryMode no
                            // notification update happens at all.
                            if (remainingTime <= service.idleIntervalSeconds && remainingTime != 0) {

                                // With remaining 120 and checkIntervalSeconds 60 the reminder
                                // fires; 119 does only when the tick before skipped 120.
                                if (remainingTime % service.checkIntervalSeconds == 0 || skipped) {
                                    // Remind the user that the session is about to end and offer an extension
                                    try {
                                        // The activity class is looked up by name once and cached
                                        // in DisplayUnits.a.
                                        if (com.bumptech.glide.DisplayUnits.a == null) {
                                            com.bumptech.glide.DisplayUnits.a = service.classLoader
                                                .loadClass("app.evdetec.free.ui.activities.RewardAdActivity") as Class<out Activity>
                                        }
                                        val activityClass = com.bumptech.glide.DisplayUnits.a
                                        val extendIntent = Intent(service, activityClass)
                                        extendIntent.action = "EXTEND_VPN_SESSION"
                                        extendIntent.flags = 872415232
                                        extendIntent.extras
                                        extendIntent.putExtra("fromNotification", true)
                                        val pendingIntent = PendingIntent.getActivity(service, 0, extendIntent, 201326592)
                                        val notificationManager = NotificationManagerWrapper(service)
                                        val sdkInt = Build.VERSION.SDK_INT
                                        // Notification channels exist only from API 26, so the
                                        // channel is built and registered only there.
                                        if (sdkInt >= 26) {
                                            ChannelFactory.prepare()
                                            val channel = ChannelFactory.create()
                                            channel.description = service.getString(R.string.app_description)
                                            ChannelFactory.enableLights(channel)
                                            ChannelFactory.enableVibration(channel)
                                            channel.vibrationPattern = longArrayOf(0L, 500L, 100L, 500L)
                                            ChannelFactory.applyDefaultSound(channel)
                                            ChannelFactory.applyLockscreenVisibility(channel)
                                            if (sdkInt >= 26) {
                                                NotificationChannels.create(notificationManager.manager, channel)
                                            }
                                        }
                                        val builder = NotificationBuilder(service, "evdetec_session_channel")
                                        val notification = builder.notification
                                        notification.icon = R.drawable.ic_icon_notification
                                        builder.contentTitle = NotificationBuilder.limitText("VPN Session Ending Soon")
                                        builder.colorized = true
                                        builder.colorizedSet = true
                                        builder.color = service.resources.getColor(R.color.red, null)
                                        builder.priority = 1
                                        builder.setFlag(16, true)
                                        notification.vibrate = longArrayOf(0L, 500L, 100L, 500L)
                                        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                                        builder.contentIntent = pendingIntent
                                        // Without POST_NOTIFICATIONS nothing is shown and no
                                        // DelayedTask is scheduled.
                                        if (ContextHelper.checkSelfPermission(
                                                service,
                                                "android.permission.POST_NOTIFICATIONS"
                                            ) == PackageManager.PERMISSION_GRANTED
                                        ) {
                                            notificationManager.show(builder.build())
                                            // DelayedTask(5, service) runs on the main looper 5
                                            // seconds after the reminder is posted.
                                            Handler(Looper.getMainLooper()).postDelayed(DelayedTask(5, service), 5000L)
                                        }
                                    } catch (e: ClassNotFoundException) {
                                        // If logging to Crashlytics itself throws, that throwable
                                        // is recorded in its place.
                                        val instance = FirebaseCrashlytics.getInstance()
                                        runCatching {
                                            instance.log("ClassNotFoundException, showExtendNotification in AdNotification, Code: E10040")
                                            instance.recordException(e)
                                        }.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                                    }
                                }

                                // Inside the reminder window the update carries true and the real
                                // remaining seconds.
                                service.vpnStatusNotification.update("Connected", service.internalMode, true, StringUtils.truncate(500, service.lastError), service.elapsedSeconds, remainingTime)
                            } else {
                                service.vpnStatusNotification.update("Connected", service.internalMode, false, StringUtils.truncate(500, status), service.elapsedSeconds, 0)
                            }
                        }
                    }
                }
            }
            else -> {
                // This blocks the running thread until service.process ends. The core restarts
                // only while service.running is set, so clearing it first prevents a restart.
                service.process.waitFor()
                if (service.running) {
                    service.startCore()
                }
            }
        }
    }
}
