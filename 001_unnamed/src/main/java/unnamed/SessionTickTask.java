/*
 * The one-second session ticker of V2RayVpnService (scheduled with a fixed delay by
 * startTrafficMonitor). Each tick counts the seconds since startTime into sessionTimer, reads this
 * session's traffic and pushes traffic, seconds elapsed and seconds left to the bound clients.
 * When the session length (elapsedSeconds) is used up it stops the tunnel with reason
 * session_timeout, tells the clients that the session ended and sends the broadcast
 * com.selvirio.vpn.timer_disconnect_action to this app. A normal (not temporary) session gets an
 * "ending soon" reminder notifyIntervalSeconds before its end, and its status notification is
 * refreshed every trafficIntervalSeconds seconds and every second once it is ending soon.
 */
package unnamed;

import android.content.Intent;

import app.evdetec.v2ray.ang.service.V2RayVpnService;
import kotlin.Unit;

public final class SessionTickTask implements Runnable {
    public static final String TIMER_DISCONNECT_ACTION = "com.selvirio.vpn.timer_disconnect_action";

    public final V2RayVpnService service;
    public final byte kind;
    private int lastRemaining;

    public SessionTickTask(V2RayVpnService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        V2RayVpnService vpn = service;
        if (vpn.stopped || !vpn.running) {
            return;
        }
        int sessionSeconds = (int) ((System.currentTimeMillis() - vpn.startTime) / 1000L);
        vpn.sessionTimer = sessionSeconds;
        int remaining = vpn.elapsedSeconds - sessionSeconds;
        long[] traffic = vpn.trafficHelper != null ? vpn.trafficHelper.sample() : new long[4];
        vpn.broadcastToCallbacks(new Tick(traffic, sessionSeconds, Math.max(remaining, 0)));

        if (remaining <= 0) {
            // The session time is used up: the tunnel goes down (posted to the main thread) and
            // the app is told why.
            // stopped also ends the ticks until the main thread runs the teardown.
            vpn.internal = false;
            vpn.stopped = true;
            vpn.stopVpn("session_timeout");
            vpn.broadcastToCallbacks(new Tick(null, sessionSeconds, 0));
            vpn.sendBroadcast(new Intent(TIMER_DISCONNECT_ACTION).setPackage(vpn.getPackageName()));
            return;
        }

        VpnStatusNotification notification = vpn.vpnStatusNotification;
        if (notification == null || vpn.temporary) {
            return;
        }
        int window = vpn.notifyIntervalSeconds > 0 ? vpn.notifyIntervalSeconds : 60;
        boolean endingSoon = remaining <= window;
        if (remaining == window || (endingSoon && lastRemaining > window)) {
            notification.showEndingSoon(remaining);
        }
        lastRemaining = remaining;
        int refresh = vpn.trafficIntervalSeconds > 0 ? vpn.trafficIntervalSeconds : 60;
        if (endingSoon || sessionSeconds % refresh == 0) {
            String detail = ByteCounts.format(traffic[2]) + " \u2193  " + ByteCounts.format(traffic[3]) + " \u2191";
            notification.update("Connected", detail, sessionSeconds, true, remaining, endingSoon);
        }
    }

    /* One tick to one callback: traffic, seconds elapsed, seconds left; without traffic it is the
     * end-of-session notice (onReset). */
    static final class Tick implements SuspendFunction1 {
        final long[] traffic;
        final int sessionSeconds;
        final int remaining;

        Tick(long[] traffic, int sessionSeconds, int remaining) {
            this.traffic = traffic;
            this.sessionSeconds = sessionSeconds;
            this.remaining = remaining;
        }

        @Override
        public Object invoke(Object target) {
            InvokeMessage callback = (InvokeMessage) target;
            try {
                if (traffic == null) {
                    callback.onReset();
                } else {
                    callback.onTrafficUpdated(traffic);
                    callback.onState(sessionSeconds);
                    callback.onProgress(remaining);
                }
            } catch (android.os.RemoteException e) {
                throw ElapsedTimeTask.rethrow(e);
            }
            return Unit.INSTANCE;
        }
    }

    /* Human-readable byte counts for the status line, e.g. 1536 -> "1.5 KB". */
    static final class ByteCounts {
        private ByteCounts() {
        }

        static String format(long bytes) {
            if (bytes < 1024) {
                return Math.max(bytes, 0) + " B";
            }
            String[] units = {"KB", "MB", "GB", "TB"};
            double value = bytes;
            int unit = -1;
            while (value >= 1024 && unit < units.length - 1) {
                value /= 1024;
                unit++;
            }
            return String.format(java.util.Locale.US, "%.1f %s", value, units[unit]);
        }
    }
}
